/*
 * After Create draws a contraption's block entities, this draws the full block model of each tile
 * that MovingEssentiaRendering.inlineBody accepts, lit from the real-world block it is over. Two
 * injections cover two shapes of Create's renderBlockEntities. Each is optional on its own, but
 * their shared group requires exactly one to apply, so whichever signature exists forwards to the
 * same renderer. It works as a pair with CreateEssentiaVisualMixin: that mixin leaves these blocks
 * out of the baked structure, and this one draws them.
 */
package dorvovo.mixin;

import com.mojang.blaze3d.vertex.PoseStack;
import com.simibubi.create.foundation.render.BlockEntityRenderHelper;
import com.simibubi.create.foundation.virtualWorld.VirtualRenderWorld;

import dev.engine_room.flywheel.api.visualization.VisualizationManager;

import java.util.BitSet;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

import org.joml.Matrix4f;
import org.joml.Vector4f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Group;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import dorvovo.compat.create.MovingEssentiaRendering;

@Mixin(value = BlockEntityRenderHelper.class, remap = false)
public abstract class CreateEssentiaShellMixin {

    /**
     * Matches the signature that takes the real level, the virtual world and an iterable of tiles;
     * the shell pass has no use for partial ticks.
     */
    @Inject(
        require = 0,
        method = "renderBlockEntities(Lnet/minecraft/world/level/Level;Lcom/simibubi/create/foundation/virtualWorld/VirtualRenderWorld;Ljava/lang/Iterable;Lcom/mojang/blaze3d/vertex/PoseStack;Lorg/joml/Matrix4f;Lnet/minecraft/client/renderer/MultiBufferSource;F)V",
        at = @At("TAIL")
    )
    @Group(name = "omniverse$shell", min = 1, max = 1)
    private static void omniverse$renderVesselShells(
            final Level realLevel,
            final VirtualRenderWorld renderLevel,
            final Iterable<BlockEntity> tiles,
            final PoseStack pose,
            final Matrix4f lightTransform,
            final MultiBufferSource buffers,
            final float partialTicks,
            final CallbackInfo callback
    ) {
        omniverse$render(realLevel, renderLevel, tiles, pose, lightTransform, buffers);
    }

    /**
     * Matches the signature with a tile list and two bit sets. The bit sets are ignored, so every
     * listed tile is considered, not only those flagged visible.
     */
    @Inject(
        require = 0,
        method = "renderBlockEntities(Ljava/util/List;Ljava/util/BitSet;Ljava/util/BitSet;Lcom/simibubi/create/foundation/virtualWorld/VirtualRenderWorld;Lnet/minecraft/world/level/Level;Lcom/mojang/blaze3d/vertex/PoseStack;Lorg/joml/Matrix4f;Lnet/minecraft/client/renderer/MultiBufferSource;F)V",
        at = @At("TAIL")
    )
    @Group(name = "omniverse$shell", min = 1, max = 1)
    private static void omniverse$renderModern(
            final List<BlockEntity> tiles,
            final BitSet visible,
            final BitSet errors,
            final VirtualRenderWorld renderLevel,
            final Level realLevel,
            final PoseStack pose,
            final Matrix4f lightTransform,
            final MultiBufferSource buffers,
            final float partialTicks,
            final CallbackInfo callback
    ) {
        omniverse$render(realLevel, renderLevel, tiles, pose, lightTransform, buffers);
    }

    @Unique
    private static void omniverse$render(
            final Level realLevel,
            final VirtualRenderWorld renderLevel,
            final Iterable<BlockEntity> tiles,
            final PoseStack pose,
            final Matrix4f lightTransform,
            final MultiBufferSource buffers
    ) {
        // Nothing is drawn when there is no virtual world or when Flywheel reports that the real
        // level cannot be visualized.
        if (renderLevel == null || !VisualizationManager.supportsVisualization(realLevel)) {
            return;
        }

        for (final BlockEntity tile : tiles) {
            // Only tiles that inlineBody accepts get a shell; all others are left to Create.
            if (!MovingEssentiaRendering.inlineBody(tile)) {
                continue;
            }

            final BlockPos pos = tile.m_58899_();
            BlockPos lightPos = pos;

            // The block centre goes through the light transform, so light comes from the
            // real-level block the shell is currently over. For example, at pos (1, 2, 3) with a
            // transform that shifts x by 10, the centre (1.5, 2.5, 3.5) becomes (11.5, 2.5, 3.5)
            // and light is read at (11, 2, 3). With no transform, the tile's own position is used.
            if (lightTransform != null) {
                final Vector4f transformed = new Vector4f(
                    pos.m_123341_() + .5F,
                    pos.m_123342_() + .5F,
                    pos.m_123343_() + .5F,
                    1.F
                ).mul(lightTransform);
                lightPos = BlockPos.m_274561_(transformed.x, transformed.y, transformed.z);
            }

            // The pose is adjusted for this tile only and restored after the draw, so each tile is
            // placed relative to the caller's pose.
            pose.m_85836_();
            pose.m_252880_(pos.m_123341_(), pos.m_123342_(), pos.m_123343_());
            // Draws the tile's block state with its model data, the real level's packed light at
            // lightPos, a fixed overlay and no forced render type.
            Minecraft.m_91087_().m_91289_().renderSingleBlock(
                tile.m_58900_(),
                pose,
                buffers,
                LevelRenderer.m_109541_(realLevel, lightPos),
                OverlayTexture.f_118083_,
                tile.getModelData(),
                null
            );
            pose.m_85849_();
        }
    }
}
