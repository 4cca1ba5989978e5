/*
 * While RelocationTransfer reports a remount in progress, the oriented contraption's stop-riding
 * handling is cut short. Only the AbstractContraptionEntity version runs, and then the oriented
 * override is cancelled. Outside a remount the override runs normally.
 */
package dorvovo.mixin;

import com.simibubi.create.content.contraptions.AbstractContraptionEntity;
import com.simibubi.create.content.contraptions.OrientedContraptionEntity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import dorvovo.compat.create.RelocationTransfer;

/** While a relocation remounts, stopping riding skips the oriented contraption's own handling. */
@Mixin(value = OrientedContraptionEntity.class, remap = false)
public abstract class CreateRelocationMountedMixin extends AbstractContraptionEntity {
    protected CreateRelocationMountedMixin(EntityType<?> type, Level level) {
        super(type, level);
    }

    @Inject(method = {"stopRiding", "m_8127_"}, at = @At("HEAD"), cancellable = true, remap = false)
    private void omniverse$transferSeat(CallbackInfo ci) {
        if (!RelocationTransfer.remounting()) return;
        // super here resolves to the AbstractContraptionEntity method, so the parent's stop-riding
        // logic still runs while the oriented subclass's additions are skipped.
        super.m_8127_();
        ci.cancel();
    }
}
