// Stand-in for Forge 1.20.1: net.minecraftforge.client.extensions.common.IClientFluidTypeExtensions, only what dorvovo calls.
package net.minecraftforge.client.extensions.common;

import net.minecraft.resources.ResourceLocation;

public interface IClientFluidTypeExtensions {
    default ResourceLocation getStillTexture() { return null; }
    default ResourceLocation getFlowingTexture() { return null; }
}
