// Stand-in for GregTech CEu: com.gregtechceu.gtceu.api.registry.GTRegistry, only what dorvovo calls.
package com.gregtechceu.gtceu.api.registry;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class GTRegistry<K, V> {
    private final Map<K, V> registry = new LinkedHashMap<>();
    /**
     * Never frozen here, unlike GregTech's registry, which refuses new entries once frozen.
     */
    public <T extends V> T register(K key, T value) { if (registry.putIfAbsent(key, value) != null) throw new IllegalStateException("Duplicate registration " + key); return value; }
    public V get(K key) { return registry.get(key); }
    public boolean containKey(K key) { return registry.containsKey(key); }
    public Collection<V> values() { return Collections.unmodifiableCollection(registry.values()); }
}
