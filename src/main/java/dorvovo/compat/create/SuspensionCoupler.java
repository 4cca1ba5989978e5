/*
 * Block with a facing of UP or DOWN whose shape fills the lower or upper 12 sixteenths. Its static
 * partner finds the DOWN coupler that an UP coupler links to. The search reaches 10 blocks, plus
 * 10 for each UP coupler directly below, with at most two counted, so the range tops out at 30.
 */
package dorvovo.compat.create;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public class SuspensionCoupler extends Block {
    /**
     * Only UP and DOWN are allowed; the default state is UP.
     */
    public static final DirectionProperty FACING = DirectionProperty.m_61549_("facing", Direction.UP, Direction.DOWN);

    public SuspensionCoupler() {
        super(Properties.m_60926_(Blocks.f_50705_).m_60978_(3.0F).m_60955_());
        m_49959_(m_49966_().m_61124_(FACING, Direction.UP));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(FACING);
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext ctx) {
        // An m_43719_ of DOWN gives DOWN; any other face gives UP.
        return m_49966_().m_61124_(FACING, ctx.m_43719_() == Direction.DOWN ? Direction.DOWN : Direction.UP);
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // UP covers y 0 to 12, DOWN y 4 to 16, in sixteenths of a block.
        return state.m_61143_(FACING) == Direction.UP ? Block.m_49796_(0.0, 0.0, 0.0, 16.0, 12.0, 16.0) : Block.m_49796_(0.0, 4.0, 0.0, 16.0, 16.0, 16.0);
    }

    /**
     * Finds the downward-facing coupler above an upward-facing one. Each upward coupler stacked directly
     * below extends the search range; a sturdy block in between blocks the link.
     */
    public static BlockPos partner(Level level, BlockPos pos) {
        BlockState state = level.m_8055_(pos);
        // Null when ArcaneContraptions is off or pos holds anything but an UP coupler.
        if (!ArcaneContraptions.enabled() || !(state.m_60734_() instanceof SuspensionCoupler) || state.m_61143_(FACING) != Direction.UP) return null;
        int range = 10;
        // Checks depths 1 and 2 only, stopping at the first unloaded position or non-UP block.
        // Example: one UP coupler beneath gives 20, two give 30.
        for (int depth = 1; depth < 3; depth++) {
            BlockPos below = pos.m_6625_(depth);
            if (!level.m_46805_(below)) break;
            BlockState support = level.m_8055_(below);
            if (!(support.m_60734_() instanceof SuspensionCoupler) || support.m_61143_(FACING) != Direction.UP) break;
            range += 10;
        }
        // Scans upward; an unloaded position, a block passing m_60838_, or running out of range
        // gives null, while a DOWN coupler is returned before its own m_60838_ is checked.
        for (int y = 1; y <= range; y++) {
            BlockPos target = pos.m_6630_(y);
            if (!level.m_46805_(target)) return null;
            BlockState other = level.m_8055_(target);
            if (other.m_60734_() instanceof SuspensionCoupler && other.m_61143_(FACING) == Direction.DOWN) return target;
            if (other.m_60838_(level, target)) return null;
        }
        return null;
    }
}
