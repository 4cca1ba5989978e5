// Stand-in for JourneyMap: journeymap.api.v2.client.event.MappingEvent, only what dorvovo calls.
package journeymap.api.v2.client.event;

public class MappingEvent {
    private final Stage stage;

    public MappingEvent(Stage stage) {
        this.stage = stage;
    }

    public Stage getStage() { return stage; }

    public enum Stage { MAPPING_STARTED, MAPPING_STOPPED }
}
