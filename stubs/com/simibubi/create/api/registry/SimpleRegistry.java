// Stand-in for Create 6: com.simibubi.create.api.registry.SimpleRegistry, only what dorvovo calls.
package com.simibubi.create.api.registry;

import java.util.HashMap;
import java.util.Map;

public class SimpleRegistry<K, V> {
    private final Map<K, V> entries = new HashMap<>();
    public static <K, V> SimpleRegistry<K, V> create() { return new SimpleRegistry<>(); }
    public void register(K object, V value) { entries.put(object, value); }
    /**
     * Finds only keys passed to register; Create's registry also consults its registered
     * providers.
     */
    public V get(K object) { return entries.get(object); }

    public static class Multi<K, V> {
        private final Map<K, java.util.List<V>> entries = new HashMap<>();
        public static <K, V> Multi<K, V> create() { return new Multi<>(); }
        public void add(K object, V value) { entries.computeIfAbsent(object, k -> new java.util.ArrayList<>()).add(value); }
        public java.util.List<V> get(K object) { return entries.getOrDefault(object, java.util.List.of()); }
    }
}
