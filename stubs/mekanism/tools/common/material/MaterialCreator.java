// Stand-in for Mekanism Tools: mekanism.tools.common.material.MaterialCreator, only what dorvovo calls.
package mekanism.tools.common.material;

import mekanism.common.config.BaseMekanismConfig;
import net.minecraftforge.common.ForgeConfigSpec;

/**
 * Defines only a material's paxel config entries, under its registry prefix; Mekanism Tools'
 * MaterialCreator also defines sword, tool and armor entries.
 */
public class MaterialCreator {
    public final BaseMekanismMaterial fallback;
    public final ForgeConfigSpec.IntValue paxelMaxUses, paxelEnchantability;
    public final ForgeConfigSpec.DoubleValue paxelDamage, paxelAtkSpeed, paxelEfficiency;

    public MaterialCreator(BaseMekanismConfig config, ForgeConfigSpec.Builder builder, BaseMekanismMaterial materialDefaults) {
        fallback = materialDefaults;
        String prefix = materialDefaults.getRegistryPrefix();
        builder.comment("Material values for " + materialDefaults.getConfigCommentName()).push(prefix);
        paxelDamage = builder.defineInRange(prefix + "PaxelDamage", (double) materialDefaults.getPaxelDamage(), 0, Float.MAX_VALUE);
        paxelAtkSpeed = builder.defineInRange(prefix + "PaxelAtkSpeed", (double) materialDefaults.getPaxelAtkSpeed(), -Float.MAX_VALUE, Float.MAX_VALUE);
        paxelEfficiency = builder.defineInRange(prefix + "PaxelEfficiency", (double) materialDefaults.m_6624_(), 0, Float.MAX_VALUE);
        paxelEnchantability = builder.defineInRange(prefix + "PaxelEnchantability", materialDefaults.getCommonEnchantability(), 0, Integer.MAX_VALUE);
        paxelMaxUses = builder.defineInRange(prefix + "PaxelMaxUses", materialDefaults.m_6609_() * 2, 1, Integer.MAX_VALUE);
        builder.pop();
    }
}
