// Stand-in for Forge 1.20.1: net.minecraftforge.registries.RegistryObject, only what dorvovo calls.
package net.minecraftforge.registries;

import java.util.Objects;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Supplier;
import java.util.stream.Stream;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class RegistryObject<T> implements Supplier<T> {
    private final ResourceLocation name;
    private final ResourceKey<? extends Registry<?>> registryKey;
    private RegistryObject(ResourceLocation name, ResourceKey<? extends Registry<?>> registryKey) { this.name = name; this.registryKey = registryKey; }
    public static <T, U extends T> RegistryObject<U> create(ResourceLocation name, IForgeRegistry<T> registry) { return new RegistryObject<>(name, registry.getRegistryKey()); }
    public static <T, U extends T> RegistryObject<U> create(ResourceLocation name, ResourceKey<? extends Registry<T>> registryKey, String modid) { return new RegistryObject<>(name, registryKey); }
    /**
     * Looked up in the registry on every call; Forge's object holds a reference that is bound when
     * its registry is filled.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private T value() { ForgeRegistry r = ForgeRegistry.of((ResourceKey) registryKey); return r.containsKey(name) ? (T) r.getValue(name) : null; }
    public T get() { T v = value(); if (v == null) throw new NullPointerException(name + " is not registered"); return v; }
    public ResourceLocation getId() { return name; }
    @SuppressWarnings({"unchecked", "rawtypes"})
    public ResourceKey<T> getKey() { return ResourceKey.m_135785_((ResourceKey) registryKey, name); }
    public boolean isPresent() { return value() != null; }
    public void ifPresent(Consumer<? super T> consumer) { T v = value(); if (v != null) consumer.accept(v); }
    public Optional<T> getOptional() { return Optional.ofNullable(value()); }
    public T orElse(T other) { T v = value(); return v != null ? v : other; }
    public Stream<T> stream() { return getOptional().stream(); }
    public boolean equals(Object o) { return o instanceof RegistryObject<?> r && r.name.equals(name) && r.registryKey.equals(registryKey); }
    public int hashCode() { return name.hashCode(); }
    public String toString() { return "RegistryObject[" + registryKey.m_135782_() + " / " + name + "]"; }
}
