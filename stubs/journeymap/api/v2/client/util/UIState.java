// Stand-in for JourneyMap: journeymap.api.v2.client.util.UIState, only what dorvovo calls.
package journeymap.api.v2.client.util;

public class UIState {
}
