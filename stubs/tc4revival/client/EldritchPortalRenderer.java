// Stand-in for the Thaumcraft 4 port: tc4revival.client.EldritchPortalRenderer, only what dorvovo calls.
package tc4revival.client;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import tc4revival.content.EldritchPortalBlockEntity;

public class EldritchPortalRenderer implements BlockEntityRenderer<EldritchPortalBlockEntity> {
    public EldritchPortalRenderer(BlockEntityRendererProvider.Context context) {}
    public void render(EldritchPortalBlockEntity entity, float partial, PoseStack pose, MultiBufferSource buffers, int light, int overlay) {}
    public void m_6922_(EldritchPortalBlockEntity entity, float partial, PoseStack pose, MultiBufferSource buffers, int light, int overlay) { render(entity, partial, pose, buffers, light, overlay); }
}
