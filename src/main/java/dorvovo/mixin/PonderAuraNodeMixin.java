/*
 * In a Create PonderWorld, replaces the aura node renderer's output with PonderNodeRenderers.draw,
 * given the node's aspects and nodeType with false and 1.0F as the last arguments. Nodes in any
 * other level go through the original render unchanged.
 */
package dorvovo.mixin;

import com.mojang.blaze3d.vertex.PoseStack;
import com.simibubi.create.foundation.ponder.PonderWorld;

import net.minecraft.client.renderer.MultiBufferSource;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import tc4revival.client.AuraNodeRenderer;
import tc4revival.content.AuraNodeBlockEntity;

import dorvovo.compat.ponder.PonderNodeRenderers;

@Mixin(value = AuraNodeRenderer.class, remap = false)
public abstract class PonderAuraNodeMixin {
    @Inject(method = "render(Ltc4revival/content/AuraNodeBlockEntity;FLcom/mojang/blaze3d/vertex/PoseStack;Lnet/minecraft/client/renderer/MultiBufferSource;II)V",
            at = @At("HEAD"), cancellable = true)
    private void omniverse$ponder(AuraNodeBlockEntity node, float partial, PoseStack pose,
            MultiBufferSource buffers, int light, int overlay, CallbackInfo ci) {
        if (!(node.m_58904_() instanceof PonderWorld)) return;
        PonderNodeRenderers.draw(node.aspects(), node.nodeType(), false, pose, buffers, 1.0F);
        // Cancelling after the draw stops the original renderer from drawing the node a second
        // time inside the ponder scene.
        ci.cancel();
    }
}
