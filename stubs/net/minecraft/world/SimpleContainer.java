// Stand-in for Minecraft 1.20.1: net.minecraft.world.SimpleContainer, only what dorvovo calls.
package net.minecraft.world;

import java.util.List;
import net.minecraft.core.NonNullList;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class SimpleContainer implements Container {
    private final int size;
    public final NonNullList<ItemStack> f_19147_;
    public SimpleContainer(int size) { this.size = size; f_19147_ = NonNullList.m_122780_(size, ItemStack.f_41583_); }
    public SimpleContainer(ItemStack... stacks) { this(stacks.length); for (int i = 0; i < stacks.length; i++) f_19147_.set(i, stacks[i]); }
    public int m_6643_() { return size; }
    public boolean m_7983_() { for (ItemStack s : f_19147_) if (!s.m_41619_()) return false; return true; }
    public ItemStack m_8020_(int slot) { return slot >= 0 && slot < size ? f_19147_.get(slot) : ItemStack.f_41583_; }
    public ItemStack m_7407_(int slot, int count) { ItemStack s = m_8020_(slot); if (s.m_41619_()) return ItemStack.f_41583_; ItemStack out = s.m_41620_(count); m_6596_(); return out; }
    public ItemStack m_8016_(int slot) { ItemStack s = m_8020_(slot); if (slot >= 0 && slot < size) f_19147_.set(slot, ItemStack.f_41583_); return s; }
    /**
     * Stores the stack as given; Minecraft's SimpleContainer also cuts its count down to the
     * maximum stack size.
     */
    public void m_6836_(int slot, ItemStack stack) { f_19147_.set(slot, stack); m_6596_(); }
    /**
     * Does nothing here, while Minecraft's SimpleContainer notifies its registered listeners.
     */
    public void m_6596_() {}
    public boolean m_6542_(Player player) { return true; }
    public void m_6211_() { for (int i = 0; i < size; i++) f_19147_.set(i, ItemStack.f_41583_); m_6596_(); }
}
