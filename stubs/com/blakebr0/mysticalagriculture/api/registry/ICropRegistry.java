// Stand-in for Mystical Agriculture: com.blakebr0.mysticalagriculture.api.registry.ICropRegistry, only what dorvovo calls.
package com.blakebr0.mysticalagriculture.api.registry;

import com.blakebr0.mysticalagriculture.api.crop.Crop;
import com.blakebr0.mysticalagriculture.api.crop.CropTier;
import net.minecraft.resources.ResourceLocation;

public interface ICropRegistry {
    void register(Crop crop);
    Crop getCropByName(String name);
    CropTier getTierById(ResourceLocation id);
}
