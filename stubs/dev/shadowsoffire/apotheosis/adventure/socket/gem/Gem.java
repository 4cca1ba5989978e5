// Stand-in for Apotheosis: dev.shadowsoffire.apotheosis.adventure.socket.gem.Gem, only what dorvovo calls.
package dev.shadowsoffire.apotheosis.adventure.socket.gem;

import net.minecraft.resources.ResourceLocation;

public class Gem {
    private final ResourceLocation id;

    public Gem(ResourceLocation id) {
        this.id = id;
    }

    public ResourceLocation getId() { return id; }
}
