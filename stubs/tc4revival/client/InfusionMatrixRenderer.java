// Stand-in for the Thaumcraft 4 port: tc4revival.client.InfusionMatrixRenderer, only what dorvovo calls.
package tc4revival.client;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import tc4revival.content.InfusionMatrixBlockEntity;

public class InfusionMatrixRenderer implements BlockEntityRenderer<InfusionMatrixBlockEntity> {
    public InfusionMatrixRenderer(BlockEntityRendererProvider.Context context) {}
    public void render(InfusionMatrixBlockEntity entity, float partial, PoseStack pose, MultiBufferSource buffers, int light, int overlay) {}
    public void m_6922_(InfusionMatrixBlockEntity entity, float partial, PoseStack pose, MultiBufferSource buffers, int light, int overlay) { render(entity, partial, pose, buffers, light, overlay); }
}
