// Stand-in for Minecraft 1.20.1: net.minecraft.client.model.geom.ModelLayerLocation, only what dorvovo calls.
package net.minecraft.client.model.geom;

import net.minecraft.resources.ResourceLocation;

public final class ModelLayerLocation {
    /**
     * Drops both arguments, unlike Minecraft, which stores them.
     */
    public ModelLayerLocation(ResourceLocation model, String layer) {}
}
