/*
 * Adjusts two ToolStack results after the original methods return. While ArcaneMaterials is
 * enabled, a tool carrying the ArcaneMaterials.DIVINE modifier reports itself unbreakable.
 * Volatile data is passed through ArcaneMaterials.currentSlots unless the thaumicfutures mod is
 * loaded.
 */
package dorvovo.mixin;

import net.minecraftforge.fml.ModList;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import slimeknights.tconstruct.library.tools.nbt.IModDataView;
import slimeknights.tconstruct.library.tools.nbt.ToolStack;

import dorvovo.compat.tinkers.ArcaneMaterials;

@Mixin(value = ToolStack.class, remap = false)
public abstract class TinkersArcaneSlotsMixin {
    @Inject(method = "isUnbreakable", at = @At("RETURN"), cancellable = true, remap = false)
    private void omniverse$unbreakable(CallbackInfoReturnable<Boolean> callback) {
        // At modifier level 0, the original answer stands. This hook can only force true, never
        // false.
        if (ArcaneMaterials.enabled() &&
                ((ToolStack) (Object) this).getModifierLevel(ArcaneMaterials.DIVINE) > 0) {
            callback.setReturnValue(true);
        }
    }

    @Inject(method = "getVolatileData", at = @At("RETURN"), cancellable = true, remap = false)
    private void omniverse$slots(CallbackInfoReturnable<IModDataView> callback) {
        // When thaumicfutures is present, the original volatile data is returned as it is.
        if (ModList.get().isLoaded("thaumicfutures")) {
            return;
        }
        // The cast through Object is needed because the mixin class is not declared as a
        // ToolStack.
        callback.setReturnValue(ArcaneMaterials.currentSlots((ToolStack) (Object) this, callback.getReturnValue()));
    }
}
