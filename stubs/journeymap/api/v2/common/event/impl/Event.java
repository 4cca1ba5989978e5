// Stand-in for JourneyMap: journeymap.api.v2.common.event.impl.Event, only what dorvovo calls.
package journeymap.api.v2.common.event.impl;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;

public class Event<T> {
    private final Map<String, Consumer<T>> listeners = new LinkedHashMap<>();

    public void subscribe(String modId, Consumer<T> listener) { listeners.put(modId, listener); }
    public void invoke(T event) { listeners.values().forEach(listener -> listener.accept(event)); }
}
