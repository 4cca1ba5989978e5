// Stand-in for Minecraft 1.20.1: net.minecraft.server.packs.resources.ResourceManagerReloadListener, only what dorvovo calls.
package net.minecraft.server.packs.resources;

@FunctionalInterface
public interface ResourceManagerReloadListener extends PreparableReloadListener {
    void m_6213_(ResourceManager manager);

    @Override
    default void reload(ResourceManager manager) { m_6213_(manager); }
}
