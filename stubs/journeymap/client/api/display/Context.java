// Stand-in for JourneyMap: journeymap.client.api.display.Context, only what dorvovo calls.
package journeymap.client.api.display;

public interface Context {
    enum UI { Any, Fullscreen, Minimap, Webmap }
}
