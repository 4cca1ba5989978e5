// Stand-in for Minecraft 1.20.1: net.minecraft.core.Registry, only what dorvovo calls.
package net.minecraft.core;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public class Registry<T> implements Iterable<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceLocation, Holder.Reference<T>> byId = new LinkedHashMap<>();
    private final Map<T, Holder.Reference<T>> byValue = new java.util.IdentityHashMap<>();
    public Registry(ResourceKey<? extends Registry<T>> key) { this.key = key; }
    public ResourceKey<? extends Registry<T>> m_123023_() { return key; }
    /**
     * A duplicate id quietly replaces the earlier entry here, whereas the game's registry throws
     * IllegalStateException; this stub also has no freezing.
     */
    public static <V, T extends V> T m_122965_(Registry<V> reg, ResourceLocation id, T value) { Holder.Reference<V> h = new Holder.Reference<>(ResourceKey.m_135785_(reg.key, id), value); reg.byId.put(id, h); reg.byValue.put(value, h); return value; }
    public ResourceLocation m_7981_(T value) { Holder.Reference<T> h = byValue.get(value); return h == null ? null : h.m_205785_().m_135782_(); }
    public Optional<ResourceKey<T>> m_7854_(T value) { return Optional.ofNullable(byValue.get(value)).map(Holder.Reference::m_205785_); }
    public T m_7745_(ResourceLocation id) { Holder.Reference<T> h = id == null ? null : byId.get(id); return h == null ? null : h.m_203334_(); }
    public boolean m_7804_(ResourceLocation id) { return byId.containsKey(id); }
    public Set<ResourceLocation> m_6566_() { return byId.keySet(); }
    public Optional<Holder.Reference<T>> m_203636_(ResourceKey<T> k) { return Optional.ofNullable(byId.get(k.m_135782_())); }
    public Holder.Reference<T> m_246971_(ResourceKey<T> k) { return m_203636_(k).orElseThrow(() -> new IllegalStateException("Missing key in " + key + ": " + k)); }
    /**
     * An unregistered value throws here, whereas the game's registry wraps it in a direct holder.
     */
    public Holder<T> m_263177_(T value) { Holder.Reference<T> h = byValue.get(value); if (h == null) throw new IllegalStateException("Unregistered value " + value); return h; }
    public void m_203652_(Map<TagKey<T>, java.util.List<Holder<T>>> tags) { byId.values().forEach(h -> h.tags.clear()); tags.forEach((t, hs) -> hs.forEach(h -> ((Holder.Reference<T>) h).tags.add(t))); }
    public Stream<TagKey<T>> m_203613_() { return byId.values().stream().flatMap(h -> h.tags.stream()).distinct(); }
    public Stream<T> m_123024_() { return byId.values().stream().map(Holder.Reference::m_203334_); }
    public Iterator<T> iterator() { return m_123024_().iterator(); }
}
