// Stand-in for the Thaumcraft 4 port's API: thaumcraft.api.wands.FocusStorageRegistry, only what dorvovo calls.
package thaumcraft.api.wands;

import java.util.*;
import java.util.function.Function;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import tc4revival.content.WandFocusItem;

public interface FocusStorageRegistry {
    interface Storage {
        int slots();
        ItemStack get(int slot);
        void set(int slot, ItemStack value);
        default CompoundTag checkpoint() { return new CompoundTag(); }
        default void restoreCheckpoint(CompoundTag state) {}
        default int preferredReturnSlot(ItemStack value) { return preferredSlot(value); }
        default int preferredSlot(ItemStack value) { return -1; }
        default boolean accepts(int slot, ItemStack value) { return value.m_41619_() || value.m_41720_() instanceof WandFocusItem; }
    }
    List<Function<ItemStack, Optional<Storage>>> PROVIDERS = new ArrayList<>();
    static void register(Function<ItemStack, Optional<Storage>> provider) { PROVIDERS.add(provider); }
    static Optional<Storage> find(ItemStack stack) { for (var p : PROVIDERS) { var s = p.apply(stack); if (s.isPresent()) return s; } return Optional.empty(); }
}
