// Stand-in for GregTech CEu: com.gregtechceu.gtceu.integration.xei.entry.item.ItemStackList, only what dorvovo calls.
package com.gregtechceu.gtceu.integration.xei.entry.item;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.item.ItemStack;

public class ItemStackList implements ItemEntryList {
    private final List<ItemStack> stacks = new ArrayList<>();
    public static ItemStackList of(ItemStack stack) { ItemStackList list = new ItemStackList(); list.stacks.add(stack); return list; }
    public static ItemStackList of(List<ItemStack> stacks) { ItemStackList list = new ItemStackList(); list.stacks.addAll(stacks); return list; }
    @Override public List<ItemStack> getStacks() { return stacks; }
}
