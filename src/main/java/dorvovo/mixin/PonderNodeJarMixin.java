/*
 * In a Create PonderWorld, draws the jar's contained node through PonderNodeRenderers.draw, taking
 * aspects and type from contents(), and cancels the jar renderer; elsewhere the jar renders as
 * usual.
 */
package dorvovo.mixin;

import com.mojang.blaze3d.vertex.PoseStack;
import com.simibubi.create.foundation.ponder.PonderWorld;

import net.minecraft.client.renderer.MultiBufferSource;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import tc4revival.client.NodeJarRenderer;
import tc4revival.content.NodeJarBlockEntity;

import dorvovo.compat.ponder.PonderNodeRenderers;

@Mixin(value = NodeJarRenderer.class, remap = false)
public abstract class PonderNodeJarMixin {
    @Inject(method = "render(Ltc4revival/content/NodeJarBlockEntity;FLcom/mojang/blaze3d/vertex/PoseStack;Lnet/minecraft/client/renderer/MultiBufferSource;II)V",
            at = @At("HEAD"), cancellable = true)
    private void omniverse$ponder(NodeJarBlockEntity node, float partial, PoseStack pose,
            MultiBufferSource buffers, int light, int overlay, CallbackInfo ci) {
        if (!(node.m_58904_() instanceof PonderWorld)) return;
        // Passes 0.65F where the free-standing aura and energized node hooks pass 1.0F.
        PonderNodeRenderers.draw(node.contents().aspects(), node.contents().type(), false, pose, buffers, 0.65F);
        // Cancelling at HEAD skips the whole jar render, so this draw is all the jar shows in the
        // scene.
        ci.cancel();
    }
}
