/*
 * Draws a floating depot's plate and items, and outlines a remembered input depot for the local
 * player. renderSafe picks from the tile's phase and its output flag whether the plate is drawn
 * and whether it travels. A traveling plate is shifted by the tile's interpolated offset and
 * carries the cargo item with it. The depot behaviour's own items are drawn afterwards in every
 * phase. selection is a separate client tick handler that outlines the block stored on a held
 * placement item.
 */
package dorvovo.compat.create;

import com.mojang.blaze3d.vertex.PoseStack;
import com.simibubi.create.content.logistics.depot.DepotBehaviour;
import com.simibubi.create.content.logistics.depot.DepotRenderer;
import com.simibubi.create.foundation.blockEntity.renderer.SafeBlockEntityRenderer;

import java.util.Random;

import net.createmod.catnip.outliner.Outliner;
import net.createmod.catnip.render.CachedBuffers;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;

public final class FloatingDepotRenderer extends SafeBlockEntityRenderer<FloatingDepot.Tile> {
    public FloatingDepotRenderer(BlockEntityRendererProvider.Context context) {
    }

    @Override
    protected void renderSafe(FloatingDepot.Tile tile, float partialTicks, PoseStack pose, MultiBufferSource buffers,
                              int light, int overlay) {
        // Input depots move their plate during phases 1 and 3
        boolean traveling = !tile.output() && (tile.phase() == 1
                || tile.phase() == 3);
        // The plate shows while traveling, on an output depot in phase 2 and on an input depot in
        // phase 0; an output depot in phase 1, for example, draws none.
        boolean renderPlate = traveling
                || (tile.output() && tile.phase() == 2)
                || (!tile.output() && tile.phase() == 0);

        // The same offset drives both the plate's translation and the position used to sample its
        // light below.
        Vec3 offset = traveling ? tile.plateOffset(partialTicks) : Vec3.f_82478_;
        if (renderPlate) {
            pose.m_85836_();
            pose.m_85837_(offset.f_82479_, offset.f_82480_, offset.f_82481_);
            // A moving plate can pass into another block, so light is sampled at the offset
            // position instead of using the tile's own light.
            int plateLight = traveling
                    ? LevelRenderer.m_109541_(tile.m_58904_(),
                    BlockPos.m_274446_(Vec3.m_82528_(tile.m_58899_()).m_82549_(offset)))
                    : light;

            CachedBuffers.partial(ArcaneMachineRenderers.DEPOT_PLATE, tile.m_58900_())
                    .light(plateLight)
                    .renderInto(pose, buffers.m_6299_(RenderType.m_110457_()));
            // Only a traveling plate draws the cargo itself; items at rest come from the depot
            // behaviour below.
            if (traveling && !tile.cargo().m_41619_()) {
                pose.m_85837_(0.5, 0.9375, 0.5);
                // A fixed seed gives the item the same randomised placement every frame.
                DepotRenderer.renderItem(tile.m_58904_(), pose, buffers, plateLight, overlay, tile.cargo(), 0, new Random(0L),
                        Vec3.m_82512_(tile.m_58899_()).m_82549_(offset), false);
            }

            pose.m_85849_();
        }

        // Drawn with the block's light, whatever the plate is doing.
        DepotRenderer.renderItemsOf(tile, partialTicks, pose, buffers, light, overlay,
                tile.getBehaviour(DepotBehaviour.TYPE));
    }

    @Override
    public int m_142163_() {
        return 256;
    }
    /**
     * Does nothing before the tick's END phase, when there is no player, when the held item is not
     * a placement item, or when its tag lacks InputDepot or names another dimension.
     */
    public static void selection(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }

        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        if (player == null || !(player.m_21205_().m_41720_() instanceof FloatingDepot.PlacementItem)) {
            return;
        }
        CompoundTag tag = player.m_21205_().m_41783_();
        if (tag == null || !tag.m_128441_("InputDepot")
                || !tag.m_128461_("InputDimension").equals(player.m_9236_().m_46472_().m_135782_().toString())) {
            return;
        }

        BlockPos pos = BlockPos.m_122022_(tag.m_128454_("InputDepot"));
        // The outline uses a fixed key, so each tick refreshes one outline.
        Outliner.getInstance()
                .showAABB("dorvovo:depot_input", new AABB(pos))
                .colored(0xa065dd)
                .lineWidth(1 / 16f);
    }
}
