// Stand-in for JourneyMap: journeymap.api.v2.client.fullscreen.ModPopupMenu, only what dorvovo calls.
package journeymap.api.v2.client.fullscreen;

public interface ModPopupMenu {
}
