// Stand-in for JourneyMap: journeymap.api.v2.client.IClientPlugin, only what dorvovo calls.
package journeymap.api.v2.client;

public interface IClientPlugin {
    void initialize(IClientAPI api);
    String getModId();
}
