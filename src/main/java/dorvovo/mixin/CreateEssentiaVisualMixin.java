/*
 * Keeps blocks that MovingEssentiaRendering.inlineBody accepts out of the baked model Flywheel
 * builds for a contraption, leaving them to the shell pass in CreateEssentiaShellMixin.
 */
package dorvovo.mixin;

import com.simibubi.create.content.contraptions.render.ContraptionVisual;

import dev.engine_room.flywheel.lib.model.baked.ForgeBlockModelBuilder;

import java.util.ArrayList;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockAndTintGetter;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

import dorvovo.compat.create.MovingEssentiaRendering;

@Mixin(value = ContraptionVisual.class, remap = false)
public abstract class CreateEssentiaVisualMixin {

    /**
     * Replaces the builder construction in both setup methods. Positions are copied into a new
     * list in their original order, minus the accepted ones, so the builder never sees them.
     */
    @Redirect(
        method = {"setupModel", "setupStructure"},
        at = @At(
            value = "NEW",
            target = "dev/engine_room/flywheel/lib/model/baked/ForgeBlockModelBuilder"
        )
    )
    private ForgeBlockModelBuilder omniverse$deferVesselShells(
        final BlockAndTintGetter level,
        final Iterable<BlockPos> positions
    ) {
        final ArrayList<BlockPos> filtered = new ArrayList<>();

        for (final BlockPos pos : positions) {
            if (!MovingEssentiaRendering.inlineBody(level.m_7702_(pos))) {
                filtered.add(pos);
            }
        }

        return new ForgeBlockModelBuilder(level, filtered);
    }
}
