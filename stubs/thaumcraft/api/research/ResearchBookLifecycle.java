// Stand-in for the Thaumcraft 4 port's API: thaumcraft.api.research.ResearchBookLifecycle, only what dorvovo calls.
package thaumcraft.api.research;

import java.util.*;
import java.util.function.Consumer;

public class ResearchBookLifecycle {
    public enum Stage { REQUESTED, OPENING, OPENED, CLOSED, FAILED }
    public record Event(Stage stage, Object detail) {}
    private static final Map<String, Consumer<Event>> OBSERVERS = new LinkedHashMap<>();
    public static void registerObserver(String id, int priority, Consumer<Event> observer) { OBSERVERS.put(id, observer); }
    public static void fire(Stage stage, Object detail) { OBSERVERS.values().forEach(o -> o.accept(new Event(stage, detail))); }
}
