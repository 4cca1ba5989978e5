/*
 * Makes the Blaze Burner animation tick every time for arcane burner tiles. Any other burner keeps
 * Create's answer.
 */
package dorvovo.mixin;

import com.simibubi.create.content.processing.burner.BlazeBurnerBlockEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import dorvovo.compat.create.ArcaneBurner;

@Mixin(value = BlazeBurnerBlockEntity.class, remap = false)
public class CreateBurnerAnimationMixin {
    @Inject(method = "shouldTickAnimation", at = @At("HEAD"), cancellable = true)
    private void omniverse$animate(CallbackInfoReturnable<Boolean> result) {
        // The cast through Object lets the instanceof test compile inside the mixin class.
        if ((Object) this instanceof ArcaneBurner.Tile) result.setReturnValue(true);
    }
}
