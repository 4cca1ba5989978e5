/*
 * In a Create PonderWorld, draws the energized node through PonderNodeRenderers.draw using its
 * aura and nodeType, then cancels the original render; in any other level the original renderer
 * runs as usual.
 */
package dorvovo.mixin;

import com.mojang.blaze3d.vertex.PoseStack;
import com.simibubi.create.foundation.ponder.PonderWorld;

import net.minecraft.client.renderer.MultiBufferSource;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import tc4revival.client.EnergizedNodeRenderer;
import tc4revival.content.EnergizedNodeBlockEntity;

import dorvovo.compat.ponder.PonderNodeRenderers;

@Mixin(value = EnergizedNodeRenderer.class, remap = false)
public abstract class PonderEnergizedNodeMixin {
    @Inject(method = "render(Ltc4revival/content/EnergizedNodeBlockEntity;FLcom/mojang/blaze3d/vertex/PoseStack;Lnet/minecraft/client/renderer/MultiBufferSource;II)V",
            at = @At("HEAD"), cancellable = true)
    private void omniverse$ponder(EnergizedNodeBlockEntity node, float partial, PoseStack pose,
            MultiBufferSource buffers, int light, int overlay, CallbackInfo ci) {
        if (!(node.m_58904_() instanceof PonderWorld)) return;
        // Passes true as the third argument, where the aura node and node jar hooks pass false,
        // and passes 1.0F like the aura node hook.
        PonderNodeRenderers.draw(node.aura(), node.nodeType(), true, pose, buffers, 1.0F);
        ci.cancel();
    }
}
