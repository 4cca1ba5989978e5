// Stand-in for Minecraft 1.20.1: net.minecraft.world.entity.player.Inventory, only what dorvovo calls.
package net.minecraft.world.entity.player;

import java.util.List;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
    public final NonNullList<ItemStack> f_35974_ = NonNullList.m_122780_(36, ItemStack.f_41583_);
    public final NonNullList<ItemStack> f_35975_ = NonNullList.m_122780_(4, ItemStack.f_41583_);
    public final NonNullList<ItemStack> f_35976_ = NonNullList.m_122780_(1, ItemStack.f_41583_);
    private final List<NonNullList<ItemStack>> compartments = List.of(f_35974_, f_35975_, f_35976_);
    public int f_35977_;
    public final Player f_35978_;
    public Inventory(Player player) { f_35978_ = player; }
    public ItemStack m_36056_() { return f_35977_ >= 0 && f_35977_ < 9 ? f_35974_.get(f_35977_) : ItemStack.f_41583_; }
    public int m_6643_() { return 41; }
    private NonNullList<ItemStack> part(int[] slot) {
        for (NonNullList<ItemStack> l : compartments) { if (slot[0] < l.size()) return l; slot[0] -= l.size(); }
        return null;
    }
    public ItemStack m_8020_(int slot) { int[] s = {slot}; NonNullList<ItemStack> l = part(s); return l == null ? ItemStack.f_41583_ : l.get(s[0]); }
    public void m_6836_(int slot, ItemStack stack) { int[] s = {slot}; NonNullList<ItemStack> l = part(s); if (l != null) l.set(s[0], stack); }
    public ItemStack m_7407_(int slot, int count) { ItemStack st = m_8020_(slot); return st.m_41619_() ? ItemStack.f_41583_ : st.m_41620_(count); }
    public ItemStack m_8016_(int slot) { ItemStack st = m_8020_(slot); m_6836_(slot, ItemStack.f_41583_); return st; }
    public boolean m_7983_() { for (int i = 0; i < m_6643_(); i++) if (!m_8020_(i).m_41619_()) return false; return true; }
    public void m_6211_() { for (NonNullList<ItemStack> l : compartments) for (int i = 0; i < l.size(); i++) l.set(i, ItemStack.f_41583_); }
    /**
     * Always true; Minecraft refuses removed players and those too far away.
     */
    public boolean m_6542_(Player player) { return true; }
    public void m_6596_() {}
    /**
     * Minecraft tries the held slot and offhand before scanning; this stub only walks the 36 main
     * slots in order.
     */
    public boolean m_36054_(ItemStack stack) {
        if (stack.m_41619_()) return false;
        for (int i = 0; i < f_35974_.size() && !stack.m_41619_(); i++) {
            ItemStack cur = f_35974_.get(i);
            if (!cur.m_41619_() && ItemStack.m_150942_(cur, stack) && cur.m_41613_() < cur.m_41741_()) {
                int move = Math.min(stack.m_41613_(), cur.m_41741_() - cur.m_41613_());
                cur.m_41769_(move); stack.m_41774_(move);
            }
        }
        for (int i = 0; i < f_35974_.size() && !stack.m_41619_(); i++)
            if (f_35974_.get(i).m_41619_()) { f_35974_.set(i, stack.m_41777_()); stack.m_41764_(0); }
        return stack.m_41619_();
    }
    public void m_150079_(ItemStack stack) { if (!m_36054_(stack) && !stack.m_41619_()) f_35978_.m_36176_(stack, false); }
    public ListTag m_36026_(ListTag list) {
        for (int i = 0; i < m_6643_(); i++) {
            ItemStack st = m_8020_(i);
            if (st.m_41619_()) continue;
            // Minecraft tags armor slots 100 to 103 and offhand 150; here each slot keeps its
            // plain index.
            CompoundTag tag = new CompoundTag(); tag.m_128344_("Slot", (byte) i); st.m_41739_(tag); list.add(tag);
        }
        return list;
    }
}
