// Stand-in for Mystical Agriculture: com.blakebr0.mysticalagriculture.api.crop.Crop, only what dorvovo calls.
package com.blakebr0.mysticalagriculture.api.crop;

import com.blakebr0.mysticalagriculture.api.lib.LazyIngredient;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public class Crop {
    private final ResourceLocation id;
    private final CropType type;
    private final CropTextures textures;
    private final int color;
    private final LazyIngredient ingredient;
    private CropTier tier;
    private double baseSecondaryChance = 0.1D;
    private boolean hasEffect, enabled = true;
    private Item seeds;

    public Crop(ResourceLocation id, CropTier tier, CropType type, CropTextures textures, int color, LazyIngredient ingredient) {
        this.id = id;
        this.tier = tier;
        this.type = type;
        this.textures = textures;
        this.color = color;
        this.ingredient = ingredient;
    }

    public ResourceLocation getId() { return id; }
    public String getName() { return id.m_135815_(); }
    public CropTier getTier() { return tier; }
    public Crop setTier(CropTier tier) { this.tier = tier; return this; }
    public double getBaseSecondaryChance() { return baseSecondaryChance; }
    public Crop setBaseSecondaryChance(double chance) { baseSecondaryChance = chance; return this; }
    public boolean hasEffect() { return hasEffect; }
    public Crop setHasEffect(boolean hasEffect) { this.hasEffect = hasEffect; return this; }
    public boolean isEnabled() { return enabled; }
    public Item getSeedsItem() { return seeds; }
    public void setSeedsItem(Item seeds) { this.seeds = seeds; }
    public LazyIngredient getCraftingMaterial() { return ingredient; }
}
