/*
 * Before FocusSelection.store runs, tries to put a focus back into the slot a focus pouch upgrade
 * prefers for it. Pouches are scanned in list order, and the first FocusPouchUpgradeItem.Wrapper
 * that reports a non-negative slot receives the focus. store then returns true without running its
 * own logic. If the focus is empty or no wrapper reports a slot, the original store proceeds.
 */
package dorvovo.mixin;

import java.util.List;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import tc4revival.content.FocusSelection;

import thaumcraft.api.wands.FocusStorageRegistry;

import dorvovo.compat.backpack.FocusPouchUpgradeItem;

@Mixin(value = FocusSelection.class, remap = false)
public abstract class BackpackFocusReturnMixin {
    @Inject(method = "store", at = @At("HEAD"), cancellable = true, remap = false)
    private static void omniverse$originalSlot(Player player, List<ItemStack> pouches, ItemStack focus, CallbackInfoReturnable<Boolean> result) {
        if (focus.m_41619_())
            return;
        for (ItemStack pouch : pouches) {
            // orElse(null) makes instanceof fail for pouches with no registered storage or with
            // another storage type, so those are skipped.
            if (FocusStorageRegistry.find(pouch).orElse(null) instanceof FocusPouchUpgradeItem.Wrapper storage) {
                int slot = storage.preferredSlot(focus);
                // A negative slot means this pouch offers no place for the focus, so the search
                // moves on to the next pouch.
                if (slot >= 0) {
                    storage.set(slot, focus);
                    result.setReturnValue(true);
                    return;
                }
            }
        }
    }
}
