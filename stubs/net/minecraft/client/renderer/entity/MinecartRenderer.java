// Stand-in for Minecraft 1.20.1: net.minecraft.client.renderer.entity.MinecartRenderer, only what dorvovo calls.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.vehicle.AbstractMinecart;
import net.minecraft.world.level.block.state.BlockState;

public class MinecartRenderer<T extends AbstractMinecart> extends EntityRenderer<T> {
    public MinecartRenderer(EntityRendererProvider.Context context, ModelLayerLocation layer) { super(context); }
    /**
     * Draws nothing, unlike Minecraft, which renders the carried block here.
     */
    protected void m_7002_(T cart, float partialTick, BlockState state, PoseStack pose, MultiBufferSource buffers, int light) {}
}
