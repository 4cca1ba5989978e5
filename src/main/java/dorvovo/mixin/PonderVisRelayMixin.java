/*
 * Adds a beam to vis relays shown in Create ponder scenes, on top of the relay renderer's normal
 * output. The beam runs from the displayed parent point to the relay's beam point, both offset by
 * the same origin built from the relay's block position.
 */
package dorvovo.mixin;

import com.mojang.blaze3d.vertex.PoseStack;
import com.simibubi.create.foundation.ponder.PonderWorld;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import tc4revival.client.VisRelayRenderer;
import tc4revival.content.VisRelayBlockEntity;

import dorvovo.compat.ponder.PonderNodeRenderers;

@Mixin(value = VisRelayRenderer.class, remap = false)
public abstract class PonderVisRelayMixin {
    /**
     * Injected at TAIL without cancelling, so the original render always completes first and the
     * beam is drawn in addition.
     */
    @Inject(method = "render(Ltc4revival/content/VisRelayBlockEntity;FLcom/mojang/blaze3d/vertex/PoseStack;Lnet/minecraft/client/renderer/MultiBufferSource;II)V",
            at = @At("TAIL"))
    private void omniverse$beam(VisRelayBlockEntity tile, float partial, PoseStack pose,
            MultiBufferSource buffers, int light, int overlay, CallbackInfo ci) {
        // A relay without a displayed parent point gets no beam, and the offset below never sees a
        // null point.
        if (!(tile.m_58904_() instanceof PonderWorld) || tile.displayedParentPoint() == null) return;
        Vec3 origin = Vec3.m_82528_(tile.m_58899_());
        PonderNodeRenderers.beam(
                tile.displayedParentPoint().m_82546_(origin),
                tile.beamPoint().m_82546_(origin), pose, buffers);
    }
}
