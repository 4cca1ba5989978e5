/*
 * Keeps a Productive Bees incubator from working while ProductiveFeatureRules.incubationDisabled
 * rejects its inventory. The input check reports false so that nothing new starts, and each tick
 * is cancelled with isRunning cleared so that work already under way halts. Both hooks re-check
 * the live inventory every time, so the incubator resumes once the rule passes.
 */
package dorvovo.mixin;

import cy.jdkdigital.productivebees.common.block.entity.IncubatorBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.items.IItemHandlerModifiable;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import dorvovo.compat.ProductiveFeatureRules;

@Mixin(value = IncubatorBlockEntity.class, remap = false)
public abstract class ProductiveFeatureIncubatorMixin {
    @Inject(method = "canProcessInput", at = @At("HEAD"), cancellable = true, remap = false)
    private void omniverse$input(IItemHandlerModifiable inventory, CallbackInfoReturnable<Boolean> ci) {
        if (ProductiveFeatureRules.incubationDisabled(inventory))
            ci.setReturnValue(false);
    }

    @Inject(method = "tick", at = @At("HEAD"), cancellable = true, remap = false)
    private static void omniverse$pause(Level level, BlockPos pos, BlockState state,
                                        IncubatorBlockEntity tile, CallbackInfo ci) {
        // An incubator that exposes no item handler yields an empty optional, and orElse(false)
        // lets its tick run normally.
        if (tile.getCapability(ForgeCapabilities.ITEM_HANDLER)
                .map(ProductiveFeatureRules::incubationDisabled).orElse(false)) {
            // The chamber's own tick code is skipped, so the running flag is reset here to show it
            // as idle.
            tile.isRunning = false;
            ci.cancel();
        }
    }
}
