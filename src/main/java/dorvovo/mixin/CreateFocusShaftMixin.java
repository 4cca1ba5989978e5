/*
 * Lets PowerFocusSessions.inputFace choose which face directional shaft halves treat as their
 * source, before Create's own facing is consulted.
 */
package dorvovo.mixin;

import com.simibubi.create.content.kinetics.base.DirectionalShaftHalvesBlockEntity;
import com.simibubi.create.content.kinetics.base.KineticBlockEntity;

import net.minecraft.core.Direction;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import dorvovo.compat.create.PowerFocusSessions;

/**
 * Lets a focus override the source facing of directional shaft halves; otherwise Create's facing is used.
 *
 * @see PowerFocusSessions#inputFace(KineticBlockEntity)
 */
@Mixin(value = DirectionalShaftHalvesBlockEntity.class, remap = false)
public abstract class CreateFocusShaftMixin {

    @Inject(method = "getSourceFacing", at = @At("HEAD"), cancellable = true)
    private void omniverse$face(final CallbackInfoReturnable<Direction> value) {
        // Null means no override, and Create's facing is returned; a non-null face replaces it for
        // this block entity.
        final Direction face = PowerFocusSessions.inputFace((KineticBlockEntity)(Object)this);
        if (face != null) {
            value.setReturnValue(face);
        }
    }
}
