/*
 * A contraption structure that, given two corners, captures every non-air block in the box between
 * them; without corners it defers entirely to the parent assembly.
 */
package dorvovo.compat.create;

import com.simibubi.create.api.contraption.BlockMovementChecks;
import com.simibubi.create.api.contraption.ContraptionType;
import com.simibubi.create.content.contraptions.AssemblyException;
import com.simibubi.create.infrastructure.config.AllConfigs;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public class WandMovingStructure extends ArcaneMovingStructure {

    private BlockPos cornerA;
    private BlockPos cornerB;

    public WandMovingStructure() {}

    public WandMovingStructure(final BlockPos cornerA, final BlockPos cornerB) {
        this.cornerA = cornerA;
        this.cornerB = cornerB;
    }

    @Override
    public ContraptionType getType() {
        return ArcaneCreateContent.WAND_STRUCTURE.get();
    }

    @Override
    public boolean assemble(final Level level, final BlockPos anchor) throws AssemblyException {
        // Only cornerA is checked, since the constructors set both corners or neither.
        if (cornerA == null) {
            return super.assemble(level, anchor);
        }

        this.anchor = anchor;
        bounds = new AABB(BlockPos.f_121853_);
        // Every block in the box must be loaded, inside the build height and movable
        for (BlockPos position : BlockPos.m_121940_(cornerA, cornerB)) {
            // Any single failing position aborts the whole assembly with false, while air is
            // skipped.
            if (!level.m_46805_(position) || level.m_151570_(position)) return false;
            BlockState state = level.m_8055_(position);
            if (state.m_60795_()) continue;
            // A negative value from the destroy-speed check or a movement veto also aborts.
            if (state.m_60800_(level, position) < 0 || !BlockMovementChecks.isMovementAllowed(state, level, position)) {
                return false;
            }
            addBlock(level, position, capture(level, position));
            // The size is checked after each block, and going over the configured limit throws
            // instead of returning false.
            if (getBlocks().size() > AllConfigs.server().kinetics.maxBlocksMoved.get()) {
                throw AssemblyException.structureTooLarge();
            }
        }

        // A box holding only air does not assemble.
        if (getBlocks().isEmpty()) return false;
        normalizeCapturedChests();
        startMoving(level);
        return true;
    }
}
