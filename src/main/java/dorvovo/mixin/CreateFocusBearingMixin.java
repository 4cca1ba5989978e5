/*
 * Lets NativeRelocation.bearing decide a mechanical bearing's angular speed from its moved
 * contraption before Create computes it.
 */
package dorvovo.mixin;

import com.simibubi.create.content.contraptions.bearing.MechanicalBearingBlockEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import dorvovo.compat.create.NativeRelocation;

/**
 * Lets a focus override the angular speed of a mechanical bearing's moved contraption.
 */
@Mixin(value = MechanicalBearingBlockEntity.class, remap = false)
public abstract class CreateFocusBearingMixin {

    @Inject(method = "getAngularSpeed", at = @At("HEAD"), cancellable = true)
    private void omniverse$angle(final CallbackInfoReturnable<Float> value) {
        // A null result means no override, and Create's own speed is returned; any non-null value,
        // zero included, replaces it.
        final Float delta = NativeRelocation.bearing(((MechanicalBearingBlockEntity)(Object)this).getMovedContraption());

        if (delta != null) {
            value.setReturnValue(delta);
        }
    }
}
