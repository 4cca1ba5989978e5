// Stand-in for JourneyMap: journeymap.client.api.display.ModPopupMenu, only what dorvovo calls.
package journeymap.client.api.display;

public interface ModPopupMenu {
}
