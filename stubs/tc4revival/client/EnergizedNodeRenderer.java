// Stand-in for the Thaumcraft 4 port: tc4revival.client.EnergizedNodeRenderer, only what dorvovo calls.
package tc4revival.client;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import tc4revival.content.EnergizedNodeBlockEntity;

public class EnergizedNodeRenderer implements BlockEntityRenderer<EnergizedNodeBlockEntity> {
    public EnergizedNodeRenderer(BlockEntityRendererProvider.Context context) {}
    public void render(EnergizedNodeBlockEntity entity, float partial, PoseStack pose, MultiBufferSource buffers, int light, int overlay) {}
    public void m_6922_(EnergizedNodeBlockEntity entity, float partial, PoseStack pose, MultiBufferSource buffers, int light, int overlay) { render(entity, partial, pose, buffers, light, overlay); }
}
