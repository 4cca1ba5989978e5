/*
 * Three hooks tie Create's contraption entity to ContraptionRenderHandoff. Each disassembly packet
 * is passed to capture before Create handles it, and that hook never cancels. While frozen reports
 * true for an entity, its tick is skipped entirely and collisionEnabled returns false.
 */
package dorvovo.mixin;

import com.simibubi.create.content.contraptions.AbstractContraptionEntity;
import com.simibubi.create.content.contraptions.ContraptionDisassemblyPacket;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import dorvovo.compat.create.ContraptionRenderHandoff;

/** Captures disassembly packets for the render handoff and stops frozen contraptions from ticking. */
@Mixin(value = AbstractContraptionEntity.class, remap = false)
public abstract class CreateRenderHandoffMixin {
    @Inject(method = "handleDisassemblyPacket", at = @At("HEAD"))
    private static void omniverse$capture(ContraptionDisassemblyPacket packet, CallbackInfo ci) {
        ContraptionRenderHandoff.capture(packet);
    }

    @Inject(method = {"tick", "m_8119_"}, at = @At("HEAD"), cancellable = true, remap = false)
    private void omniverse$freeze(CallbackInfo ci) {
        // Cancelling at the head skips the whole tick for every call in which frozen returns true.
        if (ContraptionRenderHandoff.frozen((AbstractContraptionEntity) (Object) this)) ci.cancel();
    }

    /** A frozen contraption is visual only and has no collision. */
    @Inject(method = "collisionEnabled", at = @At("HEAD"), cancellable = true)
    private void omniverse$visualOnly(CallbackInfoReturnable<Boolean> ci) {
        if (ContraptionRenderHandoff.frozen((AbstractContraptionEntity) (Object) this)) ci.setReturnValue(false);
    }
}
