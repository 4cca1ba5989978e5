// Stand-in for the Thaumcraft 4 port: tc4revival.content.StoredAspectItem, only what dorvovo calls.
package tc4revival.content;

import net.minecraft.world.item.ItemStack;
import tc4revival.aspect.AspectAmounts;
import tc4revival.aspect.AspectNbt;
import tc4revival.aspect.TCAspects;

public interface StoredAspectItem {
    default AspectAmounts storedAspects(ItemStack stack) { return stack.m_41782_() ? AspectNbt.read(stack.m_41783_(), TCAspects.catalog()).amounts() : new AspectAmounts(); }
    default void setStoredAspects(ItemStack stack, AspectAmounts amounts) { AspectNbt.write(stack.m_41784_(), amounts); }
}
