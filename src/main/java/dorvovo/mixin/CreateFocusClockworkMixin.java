/*
 * Gives NativeRelocation.bearing control over each clockwork hand's speed. The hour and minute
 * hooks each ask about their own contraption, so one hand can be overridden while the other keeps
 * Create's speed.
 */
package dorvovo.mixin;

import com.simibubi.create.content.contraptions.ControlledContraptionEntity;
import com.simibubi.create.content.contraptions.bearing.ClockworkBearingBlockEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import dorvovo.compat.create.NativeRelocation;

/**
 * Lets a focus override the speed of each clockwork bearing hand independently.
 *
 * @see NativeRelocation#bearing(ControlledContraptionEntity)
 */
@Mixin(value = ClockworkBearingBlockEntity.class, remap = false)
public abstract class CreateFocusClockworkMixin {

    @Shadow protected ControlledContraptionEntity hourHand;
    @Shadow protected ControlledContraptionEntity minuteHand;

    @Inject(method = "getHourArmSpeed", at = @At("HEAD"), cancellable = true)
    private void omniverse$hour(final CallbackInfoReturnable<Float> value) {
        // Null leaves Create's hour speed in place; any other value, zero included, is returned
        // instead.
        final Float delta = NativeRelocation.bearing(hourHand);

        if (delta != null) {
            value.setReturnValue(delta);
        }
    }

    @Inject(method = "getMinuteArmSpeed", at = @At("HEAD"), cancellable = true)
    private void omniverse$minute(final CallbackInfoReturnable<Float> value) {
        // The same rule applies to the minute hand, which is asked about independently of the hour
        // hand.
        final Float delta = NativeRelocation.bearing(minuteHand);

        if (delta != null) {
            value.setReturnValue(delta);
        }
    }
}
