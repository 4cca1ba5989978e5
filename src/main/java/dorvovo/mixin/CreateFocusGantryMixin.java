package dorvovo.mixin;

import com.simibubi.create.content.contraptions.gantry.GantryContraptionEntity;

import net.minecraft.core.Direction;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import dorvovo.compat.create.NativeRelocation;

/**
 * On the server, lets a focus supply a gantry contraption's motion in place of Create's pinion check.
 *
 * <p>The component of that motion along the movement axis is stored in {@code axisMotion}. When no focus motion is given, Create's check runs
 * as usual.</p>
 *
 * @see NativeRelocation#gantry(GantryContraptionEntity, Direction)
 */
@Mixin(value = GantryContraptionEntity.class, remap = false)
public abstract class CreateFocusGantryMixin {

    /**
     * Movement axis and axis motion of the gantry, written directly when a focus supplies motion.
     */
    @Shadow Direction movementAxis;
    @Shadow double axisMotion;

    @Inject(method = "checkPinionShaft", at = @At("HEAD"), cancellable = true)
    private void omniverse$gantry(final CallbackInfo callback) {
        final GantryContraptionEntity entity = (GantryContraptionEntity)(Object)this;
        // Client side skips the override and keeps Create's pinion check.
        if (entity.m_9236_().f_46443_) {
            return;
        }

        final Vec3 delta = NativeRelocation.gantry(entity, movementAxis);
        if (delta != null) {
            // Projects the focus motion onto the unit vector of the movement axis. For example,
            // motion 0.2,0.1,0 on the X axis gives 0.2.
            axisMotion = delta.m_82526_(Vec3.m_82528_(movementAxis.m_122436_()));
            entity.setContraptionMotion(delta);
            callback.cancel();
        }
    }
}
