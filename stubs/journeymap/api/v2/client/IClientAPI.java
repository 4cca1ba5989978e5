// Stand-in for JourneyMap: journeymap.api.v2.client.IClientAPI, only what dorvovo calls.
package journeymap.api.v2.client;

import journeymap.api.v2.client.display.MarkerOverlay;

public interface IClientAPI {
    void show(MarkerOverlay overlay) throws Exception;
    void remove(MarkerOverlay overlay);
}
