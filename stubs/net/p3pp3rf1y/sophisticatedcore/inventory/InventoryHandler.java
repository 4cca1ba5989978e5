// Stand-in for Sophisticated Core: net.p3pp3rf1y.sophisticatedcore.inventory.InventoryHandler, only what dorvovo calls.
package net.p3pp3rf1y.sophisticatedcore.inventory;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.item.ItemStack;

public class InventoryHandler {
    private final List<ItemStack> stacks = new ArrayList<>();
    private double stackSizeMultiplier = 1;

    public InventoryHandler(int slots) { for (int i = 0; i < slots; i++) stacks.add(ItemStack.f_41583_); }
    public int getSlots() { return stacks.size(); }
    public ItemStack getStackInSlot(int slot) { return stacks.get(slot); }
    /**
     * Only replaces the list entry here; the library's handler also runs its change handling,
     * which saves the contents.
     */
    public void setStackInSlot(int slot, ItemStack stack) { stacks.set(slot, stack); }
    public boolean isItemValid(int slot, ItemStack stack) { return true; }
    public ItemStack extractItem(int slot, int amount, boolean simulate) {
        ItemStack existing = stacks.get(slot);
        if (amount <= 0 || existing.m_41619_()) return ItemStack.f_41583_;
        int taken = Math.min(amount, existing.m_41613_());
        if (!simulate) stacks.set(slot, existing.m_41613_() == taken ? ItemStack.f_41583_ : existing.m_255036_(existing.m_41613_() - taken));
        return existing.m_255036_(taken);
    }
    public ItemStack insertItem(ItemStack stack, boolean simulate) {
        ItemStack rest = stack.m_41777_();
        // Matching stacks are topped up first, then empty slots are filled; the stack multiplier raises each slot's limit.
        for (boolean empty : new boolean[] {false, true}) for (int slot = 0; slot < stacks.size() && !rest.m_41619_(); slot++) {
            ItemStack existing = stacks.get(slot);
            if (existing.m_41619_() != empty || !isItemValid(slot, rest) || !empty && !ItemStack.m_150942_(existing, rest)) continue;
            int moved = Math.min(rest.m_41613_(), (int) (rest.m_41741_() * stackSizeMultiplier) - existing.m_41613_());
            if (moved <= 0) continue;
            if (!simulate) stacks.set(slot, rest.m_255036_(existing.m_41613_() + moved));
            rest.m_41774_(moved);
        }
        return rest;
    }
    public double getStackSizeMultiplier() { return stackSizeMultiplier; }
    public void setStackSizeMultiplier(double stackSizeMultiplier) { this.stackSizeMultiplier = stackSizeMultiplier; }
}
