// Stand-in for JourneyMap: journeymap.api.v2.client.event.FullscreenDisplayEvent, only what dorvovo calls.
package journeymap.api.v2.client.event;

import journeymap.api.v2.client.fullscreen.ThemeButtonDisplay;

public class FullscreenDisplayEvent {
    public static class AddonButtonDisplayEvent extends FullscreenDisplayEvent {
        private final ThemeButtonDisplay display;

        public AddonButtonDisplayEvent(ThemeButtonDisplay display) {
            this.display = display;
        }

        public ThemeButtonDisplay getThemeButtonDisplay() { return display; }
    }
}
