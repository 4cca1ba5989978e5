// Stand-in for Minecraft 1.20.1: net.minecraft.client.model.geom.ModelLayers, only what dorvovo calls.
package net.minecraft.client.model.geom;

import net.minecraft.resources.ResourceLocation;

public class ModelLayers {
    public static final ModelLayerLocation f_171198_ = new ModelLayerLocation(new ResourceLocation("minecraft", "chest_minecart"), "main");
}
