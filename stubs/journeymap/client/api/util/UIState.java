// Stand-in for JourneyMap: journeymap.client.api.util.UIState, only what dorvovo calls.
package journeymap.client.api.util;

public class UIState {
}
