/*
 * Keeps a Productive Bees breeding chamber from working when
 * ProductiveFeatureRules.breedingDisabled rejects its inventory for the current recipe. The input
 * check answers false so no new cycle begins, and the tick is cancelled with isRunning cleared so
 * that a chamber already mid-cycle also stops. Both hooks ask the same rule with the chamber's
 * live inventory, so the chamber resumes by itself once the rule allows it again.
 */
package dorvovo.mixin;

import cy.jdkdigital.productivebees.common.block.entity.BreedingChamberBlockEntity;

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

@Mixin(value = BreedingChamberBlockEntity.class, remap = false)
public abstract class ProductiveFeatureBreederMixin {
    @Inject(method = "canProcessInput", at = @At("HEAD"), cancellable = true, remap = false)
    private void omniverse$input(IItemHandlerModifiable inventory, boolean firstRun,
                                 CallbackInfoReturnable<Boolean> ci) {
        var tile = (BreedingChamberBlockEntity) (Object) this;
        if (ProductiveFeatureRules.breedingDisabled(inventory, tile.getCurrentRecipe()))
            ci.setReturnValue(false);
    }

    @Inject(method = "tick", at = @At("HEAD"), cancellable = true, remap = false)
    private static void omniverse$pause(Level level, BlockPos pos, BlockState state,
                                        BreedingChamberBlockEntity tile, CallbackInfo ci) {
        // With no item handler capability, the optional is empty and orElse(false) lets the tick
        // run as usual.
        if (tile.getCapability(ForgeCapabilities.ITEM_HANDLER)
                .map(inventory -> ProductiveFeatureRules.breedingDisabled(inventory, tile.getCurrentRecipe()))
                .orElse(false)) {
            // The cancelled tick runs none of the chamber's own code, so the running flag is
            // cleared here before returning.
            tile.isRunning = false;
            ci.cancel();
        }
    }
}
