package dorvovo.mixin;

import com.simibubi.create.content.kinetics.RotationPropagator;
import com.simibubi.create.content.kinetics.base.KineticBlockEntity;

import net.minecraft.core.Direction;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import dorvovo.compat.create.PowerFocusSessions;

/**
 * Lets a focus override the axis modifier of a kinetic block's face; otherwise Create computes it as usual.
 *
 * @see PowerFocusSessions#axisModifier(KineticBlockEntity, Direction)
 */
@Mixin(value = RotationPropagator.class, remap = false)
public abstract class CreateFocusPropagationMixin {

    /**
     * A non-null modifier replaces Create's; null leaves Create's computation untouched.
     */
    @Inject(method = "getAxisModifier", at = @At("HEAD"), cancellable = true)
    private static void omniverse$face(final KineticBlockEntity tile, final Direction face, final CallbackInfoReturnable<Float> value) {
        final Float modifier = PowerFocusSessions.axisModifier(tile, face);
        if (modifier != null) {
            value.setReturnValue(modifier);
        }
    }
}
