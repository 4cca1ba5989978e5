// Stand-in for Minecraft 1.20.1: net.minecraft.world.inventory.AbstractContainerMenu, only what dorvovo calls.
package net.minecraft.world.inventory;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    public final NonNullList<Slot> f_38839_ = NonNullList.m_122779_();
    public final int f_38840_;
    private final MenuType<?> menuType;
    private ItemStack carried = ItemStack.f_41583_;
    protected AbstractContainerMenu(MenuType<?> type, int id) { menuType = type; f_38840_ = id; }
    public MenuType<?> m_6772_() { return menuType; }
    protected Slot m_38897_(Slot slot) { slot.f_40219_ = f_38839_.size(); f_38839_.add(slot); return slot; }
    public ItemStack m_142621_() { return carried; }
    protected boolean m_38903_(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        for (int pass = 0; pass < 2 && !stack.m_41619_(); pass++)
            for (int k = 0; k < end - start && !stack.m_41619_(); k++) {
                Slot slot = f_38839_.get(reverse ? end - 1 - k : start + k); ItemStack in = slot.m_7993_();
                int room = Math.min(slot.m_6641_(), stack.m_41741_()) - in.m_41613_();
                if (pass == 0 ? in.m_41619_() || !ItemStack.m_150942_(in, stack) || room <= 0 : !in.m_41619_() || !slot.m_5857_(stack)) continue;
                if (pass == 0) { int n = Math.min(room, stack.m_41613_()); in.m_41769_(n); stack.m_41774_(n); slot.m_6654_(); }
                else slot.m_5852_(stack.m_41620_(Math.min(stack.m_41613_(), room)));
                moved = true;
            }
        return moved;
    }
    public void m_142503_(ItemStack stack) { carried = stack; }
    public boolean m_6875_(Player player) { return true; }
    public ItemStack m_7648_(Player player, int index) { return ItemStack.f_41583_; }
    public boolean m_6366_(Player player, int id) { return false; }
    public void m_38946_() {}
    /**
     * Does nothing; Minecraft applies the click to slots and the carried stack.
     */
    public void m_150399_(int slot, int button, ClickType type, Player player) {}
    public void m_6199_(Container container) {}
}
