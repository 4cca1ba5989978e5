/*
 * After thaumicfutures' TinkersCompat.currentSlots returns, its result is passed with the tool to
 * ArcaneMaterials.currentSlots, and that output replaces the return value.
 */
package dorvovo.mixin;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import slimeknights.tconstruct.library.tools.nbt.IModDataView;
import slimeknights.tconstruct.library.tools.nbt.ToolStack;

import dorvovo.compat.tinkers.ArcaneMaterials;

@Mixin(targets = "thaumicfutures.compat.TinkersCompat", remap = false)
public abstract class TinkersFuturesSlotsMixin {
    @Inject(method = "currentSlots", at = @At("RETURN"), cancellable = true, remap = false)
    private static void omniverse$compose(ToolStack tool, IModDataView data,
            CallbackInfoReturnable<IModDataView> ci) {
        // The replacement is unconditional, so every caller of currentSlots sees only the
        // ArcaneMaterials result.
        ci.setReturnValue(ArcaneMaterials.currentSlots(tool, ci.getReturnValue()));
    }
}
