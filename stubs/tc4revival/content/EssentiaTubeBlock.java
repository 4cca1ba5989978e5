// Stand-in for the Thaumcraft 4 port: tc4revival.content.EssentiaTubeBlock, only what dorvovo calls.
package tc4revival.content;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public class EssentiaTubeBlock extends BaseEntityBlock {
    private final EssentiaTubeFlow.Kind kind;
    public EssentiaTubeBlock(EssentiaTubeFlow.Kind kind) { super(BlockBehaviour.Properties.m_284310_()); this.kind = kind; }
    public EssentiaTubeFlow.Kind kind() { return kind; }
    /** The part the player's look hits within reach: 0-5 the arm toward that side (3D data value), 6 the centre, -1 none; arms go toward neighbours it would join, a side closed by the wand too (so the wand can open it again). */
    public static int tracePart(EssentiaTubeBlockEntity tube, Player player) {
        Vec3 from = player.m_146892_(), to = from.m_82549_(player.m_20154_().m_82490_(player.getBlockReach()));
        int part = -1; double best = Double.MAX_VALUE;
        for (int i = 0; i <= 6; i++) {
            double[] lo = {6, 6, 6}, hi = {10, 10, 10};
            if (i < 6) {
                Direction side = Direction.m_122376_(i);
                if (tube.neighbor(side) == null) continue;
                int[] step = {side.m_122429_(), side.m_122430_(), side.m_122431_()};
                for (int k = 0; k < 3; k++) if (step[k] != 0) { lo[k] = step[k] < 0 ? 0 : 10; hi[k] = step[k] < 0 ? 6 : 16; }
            }
            BlockHitResult hit = m_49796_(lo[0], lo[1], lo[2], hi[0], hi[1], hi[2]).m_83220_(from, to, tube.m_58899_());
            if (hit != null && hit.m_82450_().m_82557_(from) < best) { best = hit.m_82450_().m_82557_(from); part = i; }
        }
        return part;
    }
    public BlockEntity m_142194_(BlockPos pos, BlockState state) { return new EssentiaTubeBlockEntity(pos, state); }
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) { return m_142194_(pos, state); }
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) { return null; }
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState replacement, boolean moving) { super.m_6810_(state, level, pos, replacement, moving); }
    public void m_6861_(BlockState state, Level level, BlockPos pos, Block block, BlockPos from, boolean moving) { super.m_6861_(state, level, pos, block, from, moving); }
}
