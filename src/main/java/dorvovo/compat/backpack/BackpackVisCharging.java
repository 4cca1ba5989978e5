package dorvovo.compat.backpack;

import java.util.HashMap;
import java.util.Map;
import java.util.function.ToIntBiFunction;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.p3pp3rf1y.sophisticatedcore.api.IStorageWrapper;
import net.p3pp3rf1y.sophisticatedcore.inventory.InventoryHandler;

import tc4revival.aspect.Aspect;
import tc4revival.content.VisCharging;

import dorvovo.RevivalFeatures;

/**
 * Charges the wands carried in a backpack, or by its holder, paying each unit of vis through a
 * caller's source.
 */
public final class BackpackVisCharging {
    private BackpackVisCharging() {}

    /**
     * Charges every wand in the backpack; limit caps the vis drawn per aspect over the whole call,
     * shared by all wands. Returns true when any wand changed.
     */
    public static boolean charge(IStorageWrapper storage, ToIntBiFunction<Aspect, Integer> take, int limit) {
        if (!RevivalFeatures.Group.BACKPACKS.enabled()) return false;
        Map<Aspect, Integer> drawn = new HashMap<>();
        // Each request is cut to what is left of the limit for that aspect, and the tally counts
        // what take actually gave, not what was asked.
        ToIntBiFunction<Aspect, Integer> capped = (aspect, amount) -> {
            int room = limit - drawn.getOrDefault(aspect, 0);
            // Once an aspect reaches the limit, the source is not asked for it again.
            if (room <= 0) return 0;
            int got = take.applyAsInt(aspect, Math.min(amount, room));
            drawn.merge(aspect, got, Integer::sum);
            return got;
        };
        InventoryHandler inventory = storage.getInventoryHandler();
        boolean changed = false;
        for (int slot = 0; slot < inventory.getSlots(); slot++) {
            if (!VisCharging.needsCharge(inventory.getStackInSlot(slot))) continue;
            // Charged on a copy and set back, so the backpack saves the change.
            ItemStack stack = inventory.getStackInSlot(slot).m_41777_();
            if (VisCharging.charge(stack, capped)) {
                inventory.setStackInSlot(slot, stack);
                changed = true;
            }
        }
        return changed;
    }

    /**
     * Charges the wands in the holder's own inventory from the same source.
     */
    public static boolean chargePlayer(Player player, ToIntBiFunction<Aspect, Integer> take) {
        if (!RevivalFeatures.Group.BACKPACKS.enabled()) return false;
        Inventory inventory = player.m_150109_();
        boolean changed = false;
        for (int slot = 0; slot < inventory.m_6643_(); slot++) {
            ItemStack stack = inventory.m_8020_(slot);
            // Charged in place rather than on a copy.
            if (VisCharging.needsCharge(stack)) changed |= VisCharging.charge(stack, take);
        }
        // The inventory is marked once after the loop, and only when some wand changed.
        if (changed) inventory.m_6596_();
        return changed;
    }
}
