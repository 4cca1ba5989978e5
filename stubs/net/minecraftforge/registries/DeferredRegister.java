// Stand-in for Forge 1.20.1: net.minecraftforge.registries.DeferredRegister, only what dorvovo calls.
// Entries are kept until the mod bus posts the RegisterEvent of their registry; a registry that a
// DeferredRegister targets exists from then on, as the registry of a loaded mod does.
package net.minecraftforge.registries;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;

public class DeferredRegister<T> {
    private final ResourceKey<? extends Registry<T>> registryKey;
    private final String modid;
    private final Map<RegistryObject<T>, Supplier<? extends T>> entries = new LinkedHashMap<>();
    private boolean registered, onBus;

    private DeferredRegister(ResourceKey<? extends Registry<T>> registryKey, String modid) {
        this.registryKey = registryKey;
        this.modid = modid;
        ForgeRegistry.of(registryKey);
    }

    public static <B> DeferredRegister<B> create(IForgeRegistry<B> registry, String modid) { return new DeferredRegister<>(registry.getRegistryKey(), modid); }
    public static <B> DeferredRegister<B> create(ResourceKey<? extends Registry<B>> key, String modid) { return new DeferredRegister<>(key, modid); }

    @SuppressWarnings("unchecked")
    public <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> supplier) {
        if (registered) throw new IllegalStateException(modid + ":" + name + " queued after " + registryKey.m_135782_() + " was filled");
        RegistryObject<I> entry = RegistryObject.create(new ResourceLocation(modid, name), registryKey, modid);
        if (entries.putIfAbsent((RegistryObject<T>) entry, supplier) != null) throw new IllegalArgumentException("Duplicate entry " + entry.getId());
        return entry;
    }

    public void register(IEventBus bus) {
        if (onBus) throw new IllegalStateException("DeferredRegister for " + registryKey.m_135782_() + " joined a second bus");
        onBus = true;
        bus.addListener(EventPriority.NORMAL, false, RegisterEvent.class, this::fill);
    }

    private void fill(RegisterEvent event) {
        if (!event.getRegistryKey().equals(registryKey)) return;
        registered = true;
        entries.forEach((entry, supplier) -> event.register(registryKey, entry.getId(), () -> supplier.get()));
    }

    public Collection<RegistryObject<T>> getEntries() { return java.util.Collections.unmodifiableSet(entries.keySet()); }
}
