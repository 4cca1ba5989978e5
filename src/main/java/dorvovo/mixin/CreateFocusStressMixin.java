/*
 * Routes every stress capacity that Create's kinetic network computes for a block through
 * PowerFocusSessions.capacity.
 */
package dorvovo.mixin;

import com.simibubi.create.content.kinetics.KineticNetwork;
import com.simibubi.create.content.kinetics.base.KineticBlockEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import dorvovo.compat.create.PowerFocusSessions;

/**
 * Passes the stress capacity Create computed for a block through the focus sessions.
 */
@Mixin(value = KineticNetwork.class, remap = false)
public abstract class CreateFocusStressMixin {

    /**
     * Runs at return, so Create's own capacity is already computed and passed in as the base; the
     * session's result always becomes the returned value.
     */
    @Inject(method = "getActualCapacityOf", at = @At("RETURN"), cancellable = true)
    private void omniverse$capacity(final KineticBlockEntity tile, final CallbackInfoReturnable<Float> value) {
        value.setReturnValue(PowerFocusSessions.capacity(tile, value.getReturnValue()));
    }
}
