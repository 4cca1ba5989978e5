/*
 * Forces the capacity of any wand rod whose tag is exactly "dorvovo:infinity" to 9999999 and
 * cancels the original method; every other rod keeps its normal capacity.
 */
package dorvovo.mixin;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import tc4revival.content.WandParts;

@Mixin(value = WandParts.Rod.class, remap = false)
public abstract class AvaritiaRodCapacityMixin {
    @Inject(method = "capacity", at = @At("HEAD"), cancellable = true)
    private void omniverse$infinityCapacity(CallbackInfoReturnable<Integer> capacity) {
        // The cast through Object lets the mixin read the target's tag field.
        if (((WandParts.Rod) (Object) this).tag.equals("dorvovo:infinity"))
            capacity.setReturnValue(9999999);
    }
}
