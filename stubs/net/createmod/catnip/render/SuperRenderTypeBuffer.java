// Stand-in for Create 6 (catnip): net.createmod.catnip.render.SuperRenderTypeBuffer, only what dorvovo calls.
package net.createmod.catnip.render;

import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;

public interface SuperRenderTypeBuffer extends MultiBufferSource {
    VertexConsumer getEarlyBuffer(RenderType type);
    VertexConsumer getLateBuffer(RenderType type);
}
