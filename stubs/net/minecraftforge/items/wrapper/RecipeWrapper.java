// Stand-in for Forge 1.20.1: net.minecraftforge.items.wrapper.RecipeWrapper, only what dorvovo calls.
package net.minecraftforge.items.wrapper;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.IItemHandlerModifiable;

public class RecipeWrapper implements Container {
    protected final IItemHandlerModifiable inv;
    public RecipeWrapper(IItemHandlerModifiable inv) { this.inv = inv; }
    public int m_6643_() { return inv.getSlots(); }
    public ItemStack m_8020_(int slot) { return inv.getStackInSlot(slot); }
    public ItemStack m_7407_(int slot, int count) { ItemStack stack = inv.getStackInSlot(slot); return stack.m_41619_() ? ItemStack.f_41583_ : stack.m_41620_(count); }
    public void m_6836_(int slot, ItemStack stack) { inv.setStackInSlot(slot, stack); }
    public ItemStack m_8016_(int index) { ItemStack s = m_8020_(index); if (s.m_41619_()) return ItemStack.f_41583_; m_6836_(index, ItemStack.f_41583_); return s; }
    public boolean m_7983_() { for (int i = 0; i < inv.getSlots(); i++) if (!inv.getStackInSlot(i).m_41619_()) return false; return true; }
    public boolean m_7013_(int slot, ItemStack stack) { return inv.isItemValid(slot, stack); }
    public void m_6211_() { for (int i = 0; i < inv.getSlots(); i++) inv.setStackInSlot(i, ItemStack.f_41583_); }
    public int m_6893_() { return 0; }
    public void m_6596_() {}
    public boolean m_6542_(Player player) { return false; }
}
