// Stand-in for Minecraft 1.20.1: net.minecraft.core.RegistryAccess, only what dorvovo calls.
package net.minecraft.core;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.resources.ResourceKey;

public class RegistryAccess {
    public static final RegistryAccess f_243945_ = new RegistryAccess();
    private final Map<ResourceKey<?>, Registry<?>> registries = new HashMap<>();
    /**
     * A missing registry is created empty here, whereas the game's lookup throws.
     */
    @SuppressWarnings("unchecked")
    public <E> Registry<E> m_175515_(ResourceKey<? extends Registry<? extends E>> key) { return (Registry<E>) registries.computeIfAbsent(key, k -> new Registry<>((ResourceKey<Registry<E>>) k)); }
}
