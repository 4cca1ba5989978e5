/*
 * Block for both essentia manipulators, with a flag that selects loader or unloader behaviour. The
 * flag fixes the facing (down for a loader, up for an unloader), which the block entity uses both
 * to exclude that side from connections and to pick the cart search. It creates an
 * EssentiaManipulator entity and attaches the server tick only when the level's f_46443_ flag is
 * false.
 */
package dorvovo.compat.railcraft;

import mods.railcraft.world.level.block.manipulator.ManipulatorBlock;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class EssentiaManipulatorBlock extends ManipulatorBlock<EssentiaManipulator> {
    public final boolean loader;

    public EssentiaManipulatorBlock(boolean loader) {
        super(EssentiaManipulator.class, BlockBehaviour.Properties.m_60926_(Blocks.f_50075_).m_60978_(3.5F).m_60999_());
        this.loader = loader;
        // The default state starts with POWERED false.
        m_49959_(f_49792_.m_61090_().m_61124_(POWERED, false));
    }

    @Override
    public Direction getFacing(BlockState state) {
        return loader ? Direction.DOWN : Direction.UP;
    }

    @Override
    public BlockEntity m_142194_(BlockPos position, BlockState state) {
        return new EssentiaManipulator(position, state);
    }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        // No ticker is returned when f_46443_ is set; otherwise the helper attaches serverTick
        // only when the requested type is the manipulator type.
        return level.f_46443_ ? null : m_152132_(type, ArcaneRail.MANIPULATOR.get(), EssentiaManipulator::serverTick);
    }
}
