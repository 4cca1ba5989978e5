// Stand-in for Mystical Agriculture: com.blakebr0.mysticalagriculture.api.crop.CropTier, only what dorvovo calls.
package com.blakebr0.mysticalagriculture.api.crop;

import net.minecraft.resources.ResourceLocation;

public class CropTier {
    public static final CropTier ONE = new CropTier(new ResourceLocation("mysticalagriculture", "1"), 1);
    public static final CropTier TWO = new CropTier(new ResourceLocation("mysticalagriculture", "2"), 2);
    public static final CropTier THREE = new CropTier(new ResourceLocation("mysticalagriculture", "3"), 3);
    public static final CropTier FOUR = new CropTier(new ResourceLocation("mysticalagriculture", "4"), 4);
    public static final CropTier FIVE = new CropTier(new ResourceLocation("mysticalagriculture", "5"), 5);

    private final ResourceLocation id;
    private final int value;

    public CropTier(ResourceLocation id, int value) {
        this.id = id;
        this.value = value;
    }

    public ResourceLocation getId() { return id; }
    public int getValue() { return value; }
}
