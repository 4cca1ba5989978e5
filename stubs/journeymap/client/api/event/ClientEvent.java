// Stand-in for JourneyMap: journeymap.client.api.event.ClientEvent, only what dorvovo calls.
package journeymap.client.api.event;

public class ClientEvent {
    public final Type type;

    public ClientEvent(Type type) {
        this.type = type;
    }

    public enum Type { MAPPING_STARTED, MAPPING_STOPPED }
}
