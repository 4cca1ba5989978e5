// Stand-in for JourneyMap: journeymap.api.v2.common.Context, only what dorvovo calls.
package journeymap.api.v2.common;

public interface Context {
    enum UI { Any, Fullscreen, Minimap, Webmap }
}
