// Stand-in for JourneyMap: journeymap.client.api.event.forge.FullscreenDisplayEvent, only what dorvovo calls.
package journeymap.client.api.event.forge;

import journeymap.client.api.display.ThemeButtonDisplay;
import net.minecraftforge.eventbus.api.Event;

public class FullscreenDisplayEvent extends Event {
    public static class AddonButtonDisplayEvent extends FullscreenDisplayEvent {
        private final ThemeButtonDisplay display;

        public AddonButtonDisplayEvent(ThemeButtonDisplay display) {
            this.display = display;
        }

        public ThemeButtonDisplay getThemeButtonDisplay() { return display; }
    }
}
