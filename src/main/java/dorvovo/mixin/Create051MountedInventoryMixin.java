/*
 * Intercepts MountedStorage.canUseModdedInventory at its start to force a true result for
 * qualifying thaumic block entities, which lets their modifiable handlers be mounted on
 * contraptions.
 */
package dorvovo.mixin;

import com.simibubi.create.AllTags;
import com.simibubi.create.content.contraptions.MountedStorage;

import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.IItemHandlerModifiable;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import tc4revival.content.TCArcane;

import dorvovo.compat.create.ArcaneContraptions;

@Mixin(value = MountedStorage.class, remap = false)
public abstract class Create051MountedInventoryMixin {
    @Inject(method = "canUseModdedInventory", at = @At("HEAD"), cancellable = true)
    private static void omniverse$inventory(BlockEntity tile, IItemHandler handler, CallbackInfoReturnable<Boolean> ci) {
        // A null block entity falls through to the unchanged original check.
        if (tile == null) return;
        // All conditions must hold: a modifiable handler, a state accepted by thaumic, not the
        // item mirror or crucible, and not in Create's deny tag. Otherwise the original logic
        // decides.
        if (handler instanceof IItemHandlerModifiable
                && ArcaneContraptions.thaumic(tile.m_58900_())
                && !tile.m_58900_().m_60713_(TCArcane.ITEM_MIRROR.get())
                && !tile.m_58900_().m_60713_(TCArcane.CRUCIBLE.get())
                && !AllTags.AllBlockTags.CONTRAPTION_INVENTORY_DENY.matches(tile.m_58900_())) {
            ci.setReturnValue(true);
        }
    }
}
