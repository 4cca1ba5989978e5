/*
 * In a Create PonderWorld, hands eldritch portal rendering to PonderNodeRenderers.drawPortal and
 * cancels the portal renderer; in any other level the original render runs untouched.
 */
package dorvovo.mixin;

import com.mojang.blaze3d.vertex.PoseStack;
import com.simibubi.create.foundation.ponder.PonderWorld;

import net.minecraft.client.renderer.MultiBufferSource;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import tc4revival.client.EldritchPortalRenderer;
import tc4revival.content.EldritchPortalBlockEntity;

import dorvovo.compat.ponder.PonderNodeRenderers;

@Mixin(value = EldritchPortalRenderer.class, remap = false)
public abstract class PonderPortalMixin {
    @Inject(method = "render(Ltc4revival/content/EldritchPortalBlockEntity;FLcom/mojang/blaze3d/vertex/PoseStack;Lnet/minecraft/client/renderer/MultiBufferSource;II)V",
            at = @At("HEAD"), cancellable = true)
    private void omniverse$ponder(EldritchPortalBlockEntity portal, float partial, PoseStack pose,
            MultiBufferSource buffers, int light, int overlay, CallbackInfo ci) {
        if (!(portal.m_58904_() instanceof PonderWorld)) return;
        // Unlike the node hooks, this passes the block entity itself and the partial value,
        // leaving drawPortal to read whatever it needs from them.
        PonderNodeRenderers.drawPortal(portal, partial, pose, buffers);
        // Cancelling keeps the portal from also being drawn by its own renderer.
        ci.cancel();
    }
}
