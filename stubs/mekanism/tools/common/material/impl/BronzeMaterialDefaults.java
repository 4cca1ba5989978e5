// Stand-in for Mekanism Tools: mekanism.tools.common.material.impl.BronzeMaterialDefaults, only what dorvovo calls.
package mekanism.tools.common.material.impl;

import mekanism.tools.common.material.BaseMekanismMaterial;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.block.Block;

public class BronzeMaterialDefaults extends BaseMekanismMaterial {
    @Override public String getRegistryPrefix() { return "bronze"; }
    @Override public String getConfigCommentName() { return "Bronze"; }
    @Override public int m_6609_() { return 375; }
    @Override public float m_6624_() { return 7; }
    @Override public int m_6604_() { return 2; }
    @Override public float m_6631_() { return 2; }
    @Override public int getCommonEnchantability() { return 10; }
    @Override public Ingredient getCommonRepairMaterial() { return Ingredient.f_43901_; }
    @Override public TagKey<Block> getTag() { return BlockTags.f_144284_; }
    @Override public float getAxeDamage() { return 8; }
    @Override public float getPaxelAtkSpeed() { return -3; }
}
