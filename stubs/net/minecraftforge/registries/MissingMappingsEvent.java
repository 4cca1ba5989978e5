// Stand-in for Forge 1.20.1: net.minecraftforge.registries.MissingMappingsEvent, only what dorvovo calls.
package net.minecraftforge.registries;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.Event;

public class MissingMappingsEvent extends Event {
    private final ResourceKey<? extends Registry<?>> key;
    private final List<Mapping<?>> mappings = new ArrayList<>();
    @SuppressWarnings({"unchecked", "rawtypes"})
    public MissingMappingsEvent(ResourceKey<? extends Registry<?>> key, Collection<ResourceLocation> missing) {
        this.key = key;
        for (ResourceLocation id : missing) mappings.add(new Mapping(ForgeRegistry.of((ResourceKey) key), id));
    }
    public ResourceKey<? extends Registry<?>> getKey() { return key; }
    @SuppressWarnings("unchecked")
    public <T> List<Mapping<T>> getMappings(ResourceKey<? extends Registry<T>> registryKey, String namespace) {
        List<Mapping<T>> out = new ArrayList<>();
        if (key.equals(registryKey)) for (Mapping<?> m : mappings) if (m.getKey().m_135827_().equals(namespace)) out.add((Mapping<T>) m);
        return out;
    }
    @SuppressWarnings("unchecked")
    public <T> List<Mapping<T>> getAllMappings(ResourceKey<? extends Registry<T>> registryKey) {
        List<Mapping<T>> out = new ArrayList<>();
        if (key.equals(registryKey)) for (Mapping<?> m : mappings) out.add((Mapping<T>) m);
        return out;
    }
    public enum Action { DEFAULT, IGNORE, WARN, FAIL, REMAP }
    public static class Mapping<T> {
        private final IForgeRegistry<T> registry;
        private final ResourceLocation key;
        private Action action = Action.DEFAULT;
        private T target;
        public Mapping(IForgeRegistry<T> registry, ResourceLocation key) { this.registry = registry; this.key = key; }
        public ResourceLocation getKey() { return key; }
        public IForgeRegistry<T> getRegistry() { return registry; }
        public void ignore() { action = Action.IGNORE; }
        public void warn() { action = Action.WARN; }
        public void fail() { action = Action.FAIL; }
        public void remap(T target) {
            if (registry.getKey(target) == null) throw new IllegalArgumentException("Cannot remap to an unregistered entry: " + target);
            this.action = Action.REMAP;
            this.target = target;
        }
        public Action getAction() { return action; }
        public T getTarget() { return target; }
    }
}
