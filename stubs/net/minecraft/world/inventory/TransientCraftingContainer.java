// Stand-in for Minecraft 1.20.1: net.minecraft.world.inventory.TransientCraftingContainer, only what dorvovo calls.
package net.minecraft.world.inventory;

import java.util.List;
import net.minecraft.core.NonNullList;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class TransientCraftingContainer implements CraftingContainer {
    private final NonNullList<ItemStack> items;
    private final int width, height;
    private final AbstractContainerMenu menu;
    public TransientCraftingContainer(AbstractContainerMenu menu, int width, int height) { this(menu, width, height, NonNullList.m_122780_(width * height, ItemStack.f_41583_)); }
    public TransientCraftingContainer(AbstractContainerMenu menu, int width, int height, NonNullList<ItemStack> items) { this.menu = menu; this.width = width; this.height = height; this.items = items; }
    public int m_6643_() { return items.size(); }
    public boolean m_7983_() { for (ItemStack s : items) if (!s.m_41619_()) return false; return true; }
    public ItemStack m_8020_(int slot) { return slot >= 0 && slot < items.size() ? items.get(slot) : ItemStack.f_41583_; }
    public ItemStack m_8016_(int slot) { ItemStack s = m_8020_(slot); if (slot >= 0 && slot < items.size()) items.set(slot, ItemStack.f_41583_); return s; }
    /**
     * Tells the menu whenever the slot held something, even when nothing is removed, and skips a
     * null menu. Minecraft notifies only when the removed stack is non-empty, and it always needs
     * a menu.
     */
    public ItemStack m_7407_(int slot, int count) { ItemStack s = m_8020_(slot); if (s.m_41619_()) return ItemStack.f_41583_; ItemStack out = s.m_41620_(count); if (menu != null) menu.m_6199_(this); return out; }
    public void m_6836_(int slot, ItemStack stack) { items.set(slot, stack); if (menu != null) menu.m_6199_(this); }
    public void m_6596_() {}
    public boolean m_6542_(Player player) { return true; }
    public void m_6211_() { for (int i = 0; i < items.size(); i++) items.set(i, ItemStack.f_41583_); }
    public int m_39347_() { return height; }
    public int m_39346_() { return width; }
    public List<ItemStack> m_280657_() { return List.copyOf(items); }
}
