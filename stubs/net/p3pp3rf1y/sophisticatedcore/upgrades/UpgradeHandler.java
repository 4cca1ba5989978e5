// Stand-in for Sophisticated Core: net.p3pp3rf1y.sophisticatedcore.upgrades.UpgradeHandler, only what dorvovo calls.
package net.p3pp3rf1y.sophisticatedcore.upgrades;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.world.item.ItemStack;
import net.p3pp3rf1y.sophisticatedcore.api.IStorageWrapper;

public class UpgradeHandler {
    private final IStorageWrapper storageWrapper;
    private final List<ItemStack> stacks = new ArrayList<>();
    private final Map<Integer, IUpgradeWrapper> wrappers = new LinkedHashMap<>();

    public UpgradeHandler(int slots, IStorageWrapper storageWrapper) {
        this.storageWrapper = storageWrapper;
        for (int i = 0; i < slots; i++) stacks.add(ItemStack.f_41583_);
    }
    public int getSlots() { return stacks.size(); }
    public ItemStack getStackInSlot(int slot) { return stacks.get(slot); }
    public void setStackInSlot(int slot, ItemStack stack) { stacks.set(slot, stack); wrappers.remove(slot); }
    public Map<Integer, IUpgradeWrapper> getSlotWrappers() {
        for (int i = 0; i < stacks.size(); i++) {
            final int slot = i;
            if (!wrappers.containsKey(i) && stacks.get(i).m_41720_() instanceof IUpgradeItem<?> item)
                wrappers.put(i, item.getType().create(storageWrapper, stacks.get(i), s -> stacks.set(slot, s)));
        }
        return wrappers;
    }
    @SuppressWarnings("unchecked")
    public <T extends IUpgradeWrapper> List<T> getTypeWrappers(UpgradeType<T> type) {
        List<T> result = new ArrayList<>();
        getSlotWrappers().forEach((slot, wrapper) -> {
            if (stacks.get(slot).m_41720_() instanceof IUpgradeItem<?> item && item.getType() == type) result.add((T) wrapper);
        });
        return result;
    }
}
