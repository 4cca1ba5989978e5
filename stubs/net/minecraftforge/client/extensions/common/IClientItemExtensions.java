// Stand-in for Forge 1.20.1: net.minecraftforge.client.extensions.common.IClientItemExtensions, only what dorvovo calls.
package net.minecraftforge.client.extensions.common;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;

public interface IClientItemExtensions {
    /**
     * Null here; Forge returns the game's shared block-entity item renderer.
     */
    default BlockEntityWithoutLevelRenderer getCustomRenderer() { return null; }
}
