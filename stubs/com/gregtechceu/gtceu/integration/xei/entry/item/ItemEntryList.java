// Stand-in for GregTech CEu: com.gregtechceu.gtceu.integration.xei.entry.item.ItemEntryList, only what dorvovo calls.
package com.gregtechceu.gtceu.integration.xei.entry.item;

import java.util.List;
import net.minecraft.world.item.ItemStack;

public interface ItemEntryList {
    List<ItemStack> getStacks();
}
