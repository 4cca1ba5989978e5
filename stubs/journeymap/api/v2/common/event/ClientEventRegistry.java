// Stand-in for JourneyMap: journeymap.api.v2.common.event.ClientEventRegistry, only what dorvovo calls.
package journeymap.api.v2.common.event;

import journeymap.api.v2.client.event.MappingEvent;
import journeymap.api.v2.common.event.impl.Event;

public final class ClientEventRegistry {
    public static final Event<MappingEvent> MAPPING_EVENT = new Event<>();
}
