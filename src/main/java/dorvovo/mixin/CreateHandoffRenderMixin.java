/*
 * Wraps each contraption render in ContraptionHandoffLight. It calls begin with the entity at the
 * head of render and end at its return, so the handoff state only spans that one contraption's
 * draw. Both hooks list the readable and the mapped method names so that either naming matches.
 */
package dorvovo.mixin;

import com.mojang.blaze3d.vertex.PoseStack;
import com.simibubi.create.content.contraptions.AbstractContraptionEntity;
import com.simibubi.create.content.contraptions.render.ContraptionEntityRenderer;

import net.minecraft.client.renderer.MultiBufferSource;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import dorvovo.compat.create.ContraptionHandoffLight;

/**
 * Brackets each contraption's render with the handoff light, so the light its buffers sample is
 * recorded, or while frozen kept at the brightest recent value.
 */
@Mixin(value = ContraptionEntityRenderer.class, remap = false)
public abstract class CreateHandoffRenderMixin {
    /**
     * This hook is not cancellable, so Create's own render still runs in full between the two
     * calls.
     */
    @Inject(method = {"render(Lcom/simibubi/create/content/contraptions/AbstractContraptionEntity;FFLcom/mojang/blaze3d/vertex/PoseStack;Lnet/minecraft/client/renderer/MultiBufferSource;I)V",
            "m_7392_(Lcom/simibubi/create/content/contraptions/AbstractContraptionEntity;FFLcom/mojang/blaze3d/vertex/PoseStack;Lnet/minecraft/client/renderer/MultiBufferSource;I)V"},
            at = @At("HEAD"), remap = false)
    private void omniverse$beginLight(AbstractContraptionEntity entity, float yaw, float partialTicks, PoseStack pose,
            MultiBufferSource buffers, int overlay, CallbackInfo ci) {
        ContraptionHandoffLight.begin(entity);
    }

    /**
     * A RETURN injection fires before each return in render, so end runs once the contraption's
     * buffers have been drawn and before the next entity's render calls begin.
     */
    @Inject(method = {"render(Lcom/simibubi/create/content/contraptions/AbstractContraptionEntity;FFLcom/mojang/blaze3d/vertex/PoseStack;Lnet/minecraft/client/renderer/MultiBufferSource;I)V",
            "m_7392_(Lcom/simibubi/create/content/contraptions/AbstractContraptionEntity;FFLcom/mojang/blaze3d/vertex/PoseStack;Lnet/minecraft/client/renderer/MultiBufferSource;I)V"},
            at = @At("RETURN"), remap = false)
    private void omniverse$endLight(AbstractContraptionEntity entity, float yaw, float partialTicks, PoseStack pose,
            MultiBufferSource buffers, int overlay, CallbackInfo ci) {
        ContraptionHandoffLight.end();
    }
}
