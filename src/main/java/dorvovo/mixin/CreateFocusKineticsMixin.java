package dorvovo.mixin;

import com.simibubi.create.content.kinetics.base.KineticBlockEntity;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import dorvovo.compat.create.KineticFocusEffects;
import dorvovo.compat.create.KineticFocusView;
import dorvovo.compat.create.PowerFocusSessions;

/**
 * Focus state for ordinary kinetic block entities.
 *
 * <p>Focus data is written into the block entity's NBT; on the client the drive speed and face are read back and passed to
 * {@link KineticFocusEffects}. Focus sessions may also change the generated speed and mark the block as a source.</p>
 *
 * @see CreateFocusKineticsMixin#omniverse$save(CompoundTag, boolean, CallbackInfo)
 * @see KineticFocusEffects#update(KineticBlockEntity)
 */
@Mixin(value = KineticBlockEntity.class, remap = false)
public abstract class CreateFocusKineticsMixin implements KineticFocusView {

    @Unique private float omniverse$driveSpeed;
    @Unique private Direction omniverse$driveFace;

    @Override
    public float omniverse$driveSpeed() {
        return omniverse$driveSpeed;
    }

    @Override
    public Direction omniverse$driveFace() {
        return omniverse$driveFace;
    }

    @Inject(method = "write", at = @At("TAIL"))
    private void omniverse$save(final CompoundTag tag, final boolean clientPacket, final CallbackInfo callback) {
        PowerFocusSessions.write((KineticBlockEntity)(Object)this, tag, clientPacket);
    }

    @Inject(method = "read", at = @At("TAIL"))
    private void omniverse$load(final CompoundTag tag, final boolean clientPacket, final CallbackInfo callback) {
        if (!clientPacket) {
            return;
        }

        // Read only from client packets; a missing speed reads as 0.
        omniverse$driveSpeed = tag.m_128457_("OmniDriveSpeed");

        // Missing face is -1 and maps to no drive face.
        final int face = tag.m_128441_("OmniDriveFace") ? tag.m_128451_("OmniDriveFace") : -1;
        omniverse$driveFace = face < 0 ? null : Direction.m_122376_(face);
        KineticFocusEffects.update((KineticBlockEntity)(Object)this);
    }

    @Inject(method = "getGeneratedSpeed", at = @At("RETURN"), cancellable = true)
    private void omniverse$generated(final CallbackInfoReturnable<Float> value) {
        value.setReturnValue(PowerFocusSessions.generated((KineticBlockEntity)(Object)this, value.getReturnValue()));
    }

    @Inject(method = "isSource", at = @At("RETURN"), cancellable = true)
    private void omniverse$source(final CallbackInfoReturnable<Boolean> value) {
        // A block counts as a source whenever a focus would generate a nonzero speed from a base
        // of 0.
        if (PowerFocusSessions.generated((KineticBlockEntity)(Object)this, 0F) != 0F) {
            value.setReturnValue(true);
        }
    }
}
