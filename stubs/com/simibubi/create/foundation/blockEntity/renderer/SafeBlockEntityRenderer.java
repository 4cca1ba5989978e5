// Stand-in for Create 6: com.simibubi.create.foundation.blockEntity.renderer.SafeBlockEntityRenderer, only what dorvovo calls.
package com.simibubi.create.foundation.blockEntity.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.world.level.block.entity.BlockEntity;

public abstract class SafeBlockEntityRenderer<T extends BlockEntity> implements BlockEntityRenderer<T> {
    /**
     * Always calls renderSafe; Create skips block entities without a level or on air.
     */
    public void m_6922_(T be, float partialTicks, PoseStack ms, MultiBufferSource buffer, int light, int overlay) { renderSafe(be, partialTicks, ms, buffer, light, overlay); }
    protected abstract void renderSafe(T be, float partialTicks, PoseStack ms, MultiBufferSource buffer, int light, int overlay);
}
