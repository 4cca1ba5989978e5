// Stand-in for Minecraft 1.20.1: net.minecraft.server.packs.resources.PreparableReloadListener, only what dorvovo calls.
// reload(manager) stands in for the engine's prepare-then-apply reload, run in one go.
package net.minecraft.server.packs.resources;

public interface PreparableReloadListener {
    default void reload(ResourceManager manager) {}
}
