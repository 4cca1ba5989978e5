// Stand-in for JourneyMap: journeymap.client.api.IClientPlugin, only what dorvovo calls.
package journeymap.client.api;

import journeymap.client.api.event.ClientEvent;

public interface IClientPlugin {
    void initialize(IClientAPI api);
    String getModId();
    void onEvent(ClientEvent event);
}
