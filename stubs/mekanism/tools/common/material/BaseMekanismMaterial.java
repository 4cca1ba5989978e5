// Stand-in for Mekanism Tools: mekanism.tools.common.material.BaseMekanismMaterial, only what dorvovo calls.
package mekanism.tools.common.material;

import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.block.Block;

public abstract class BaseMekanismMaterial implements Tier {
    public abstract String getRegistryPrefix();
    public abstract String getConfigCommentName();
    public abstract int getCommonEnchantability();
    public abstract Ingredient getCommonRepairMaterial();
    public abstract TagKey<Block> getTag();
    public abstract float getAxeDamage();
    public abstract float getPaxelAtkSpeed();
    public float getPaxelDamage() { return getAxeDamage() + 1; }
    @Override public int m_6601_() { return getCommonEnchantability(); }
    @Override public Ingredient m_6282_() { return getCommonRepairMaterial(); }
}
