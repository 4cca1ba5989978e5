package dorvovo.mixin;

import com.simibubi.create.content.contraptions.piston.LinearActuatorBlockEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import dorvovo.compat.create.NativeRelocation;

/**
 * Lets a focus take over a linear actuator's tick; Create's own tick is skipped whenever the focus handled it.
 *
 * @see NativeRelocation#linear(LinearActuatorBlockEntity)
 */
@Mixin(value = LinearActuatorBlockEntity.class, remap = false)
public abstract class CreateFocusLinearMixin {

    /**
     * When the focus handles the tick, Create's tick is cancelled for that tick.
     */
    @Inject(method = "tick", at = @At("HEAD"), cancellable = true)
    private void omniverse$motion(final CallbackInfo callback) {
        if (NativeRelocation.linear((LinearActuatorBlockEntity)(Object)this)) {
            callback.cancel();
        }
    }
}
