// Stand-in for Forge 1.20.1: net.minecraftforge.registries.ForgeRegistry, only what dorvovo calls.
package net.minecraftforge.registries;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraftforge.registries.tags.ITag;
import net.minecraftforge.registries.tags.ITagManager;

public class ForgeRegistry<V> implements IForgeRegistry<V> {
    private static final Map<ResourceKey<?>, ForgeRegistry<?>> BY_KEY = new LinkedHashMap<>();
    private final ResourceKey<Registry<V>> key;
    private final Registry<V> registry;
    private final Map<ResourceLocation, ResourceLocation> aliases = new HashMap<>();
    @SuppressWarnings("unchecked")
    ForgeRegistry(Registry<V> registry) { this.registry = registry; this.key = (ResourceKey<Registry<V>>) registry.m_123023_(); BY_KEY.put(key, this); }
    @SuppressWarnings("unchecked")
    public static synchronized <V> ForgeRegistry<V> of(ResourceKey<? extends Registry<V>> key) {
        ForgeRegistry<?> r = BY_KEY.get(key);
        return r != null ? (ForgeRegistry<V>) r : new ForgeRegistry<>(new Registry<>(key));
    }
    public static synchronized List<ForgeRegistry<?>> all() { return List.copyOf(BY_KEY.values()); }
    public Registry<V> getVanillaRegistry() { return registry; }
    public ResourceKey<Registry<V>> getRegistryKey() { return key; }
    public ResourceLocation getRegistryName() { return key.m_135782_(); }
    public void register(String key, V value) { register(new ResourceLocation(key), value); }
    public void register(ResourceLocation key, V value) {
        V old = registry.m_7745_(key);
        // Throws IllegalStateException; Forge throws IllegalArgumentException when the name holds
        // another value.
        if (old != null && old != value) throw new IllegalStateException("Duplicate registration " + key + " in " + getRegistryName());
        if (old == null) Registry.m_122965_(registry, key, value);
    }
    public void addAlias(ResourceLocation from, ResourceLocation to) { if (!from.equals(to)) aliases.put(from, to); }
    private ResourceLocation resolve(ResourceLocation key) { ResourceLocation k = key; for (int i = 0; i < 16 && k != null && !registry.m_7804_(k) && aliases.containsKey(k); i++) k = aliases.get(k); return k; }
    public boolean containsKey(ResourceLocation key) { return registry.m_7804_(resolve(key)); }
    public boolean containsValue(V value) { return registry.m_7981_(value) != null; }
    public boolean isEmpty() { return registry.m_6566_().isEmpty(); }
    public V getValue(ResourceLocation key) { return key == null ? null : registry.m_7745_(resolve(key)); }
    public ResourceLocation getKey(V value) { return registry.m_7981_(value); }
    public Optional<ResourceKey<V>> getResourceKey(V value) { return registry.m_7854_(value); }
    public Set<ResourceLocation> getKeys() { return Collections.unmodifiableSet(registry.m_6566_()); }
    public Collection<V> getValues() { return registry.m_123024_().toList(); }
    public Set<Map.Entry<ResourceKey<V>, V>> getEntries() {
        Set<Map.Entry<ResourceKey<V>, V>> out = new LinkedHashSet<>();
        for (ResourceLocation id : registry.m_6566_()) out.add(Map.entry(ResourceKey.m_135785_(key, id), registry.m_7745_(id)));
        return out;
    }
    public Iterator<V> iterator() { return getValues().iterator(); }
    public ITagManager<V> tags() {
        return new ITagManager<>() {
            public ITag<V> getTag(TagKey<V> name) { return new ITag<>(name, registry.m_123024_().filter(v -> registry.m_263177_(v).m_203656_(name)).toList()); }
            public Stream<TagKey<V>> getTagNames() { return registry.m_203613_(); }
            public TagKey<V> createTagKey(ResourceLocation location) { return TagKey.m_203882_(key, location); }
        };
    }
    public String toString() { return "ForgeRegistry[" + getRegistryName() + "]"; }
}
