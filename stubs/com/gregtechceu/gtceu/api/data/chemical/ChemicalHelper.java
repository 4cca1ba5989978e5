// Stand-in for GregTech CEu: com.gregtechceu.gtceu.api.data.chemical.ChemicalHelper, only what dorvovo calls.
package com.gregtechceu.gtceu.api.data.chemical;

import com.gregtechceu.gtceu.api.data.chemical.material.Material;
import com.gregtechceu.gtceu.api.data.tag.TagPrefix;
import net.minecraft.world.item.ItemStack;

public class ChemicalHelper {
    public static ItemStack get(TagPrefix prefix, Material material) { return get(prefix, material, 1); }
    public static ItemStack get(TagPrefix prefix, Material material, int count) { return ItemStack.f_41583_; }
}
