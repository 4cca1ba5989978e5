// Stand-in for the Thaumcraft 4 port: tc4revival.client.VisRelayRenderer, only what dorvovo calls.
package tc4revival.client;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import tc4revival.content.VisRelayBlockEntity;

public class VisRelayRenderer implements BlockEntityRenderer<VisRelayBlockEntity> {
    public VisRelayRenderer(BlockEntityRendererProvider.Context context) {}
    public void render(VisRelayBlockEntity entity, float partial, PoseStack pose, MultiBufferSource buffers, int light, int overlay) {}
    public void m_6922_(VisRelayBlockEntity entity, float partial, PoseStack pose, MultiBufferSource buffers, int light, int overlay) { render(entity, partial, pose, buffers, light, overlay); }
}
