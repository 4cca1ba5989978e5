// Stand-in for the Thaumcraft 4 port: tc4revival.client.EssentiaTubeRenderer, only what dorvovo calls.
package tc4revival.client;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import tc4revival.content.EssentiaTubeBlockEntity;

public class EssentiaTubeRenderer implements BlockEntityRenderer<EssentiaTubeBlockEntity> {
    public EssentiaTubeRenderer(BlockEntityRendererProvider.Context context) {}
    public void render(EssentiaTubeBlockEntity entity, float partial, PoseStack pose, MultiBufferSource buffers, int light, int overlay) {}
    public void m_6922_(EssentiaTubeBlockEntity entity, float partial, PoseStack pose, MultiBufferSource buffers, int light, int overlay) { render(entity, partial, pose, buffers, light, overlay); }
    protected ResourceLocation textureId(String texture) { return new ResourceLocation("thaumcraft", "block/" + texture); }
    protected void cube(PoseStack pose, MultiBufferSource buffers, int light, int overlay, String texture, float x1, float y1, float z1, float x2, float y2, float z2, int color) {}
}
