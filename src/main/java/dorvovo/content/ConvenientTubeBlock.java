/*
 * Essentia tube block whose ConvenientTubeBlockEntity holds servo attachments. Three hooks keep
 * the entity in step with the world. The hook with the neighbor position makes the entity recheck
 * its servos. The ticker calls tick. Replacement by a different block drops every servo as an item
 * before the base removal runs.
 */
package dorvovo.content;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

import tc4revival.content.EssentiaTubeBlock;
import tc4revival.content.EssentiaTubeFlow;

/** Six-sided Essentia Tube with servo attachments. */
public class ConvenientTubeBlock extends EssentiaTubeBlock {
    public ConvenientTubeBlock(EssentiaTubeFlow.Kind kind) {
        super(kind);
    }

    @Override
    public void m_6861_(BlockState state, Level level, BlockPos pos, Block block, BlockPos neighbor, boolean moving) {
        super.m_6861_(state, level, pos, block, neighbor, moving);
        // super runs first so the base tube update is done before servos are rechecked against the
        // changed neighbor.
        if (level.m_7702_(pos) instanceof ConvenientTubeBlockEntity tube) tube.refreshAttachments();
    }

    @Override public BlockEntity m_142194_(BlockPos pos, BlockState state) { return new ConvenientTubeBlockEntity(pos, state); }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        // The lambda casts to ConvenientTubeBlockEntity, so it relies on the ticker only being
        // built for CONVENIENT_TUBE_ENTITY.
        return m_152132_(type, (BlockEntityType) ModernAlchemy.CONVENIENT_TUBE_ENTITY.get(),
                (world, pos, block, tube) -> ((ConvenientTubeBlockEntity) tube).tick());
    }

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState replacement, boolean moving) {
        // Skipped when state.m_60713_ accepts the replacement's block, so same-block state changes
        // keep their servos. It also runs only where f_46443_ is false, and before super so that
        // m_7702_ still finds the entity.
        if (!state.m_60713_(replacement.m_60734_()) && !level.f_46443_ && level.m_7702_(pos) instanceof ConvenientTubeBlockEntity tube) {
            tube.dropAttachments();
        }
        super.m_6810_(state, level, pos, replacement, moving);
    }
}
