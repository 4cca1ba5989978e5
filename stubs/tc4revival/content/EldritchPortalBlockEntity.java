// Stand-in for the Thaumcraft 4 port: tc4revival.content.EldritchPortalBlockEntity, only what dorvovo calls.
package tc4revival.content;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class EldritchPortalBlockEntity extends BlockEntity {
    private int opening;
    public EldritchPortalBlockEntity(BlockPos pos, BlockState state) { super(TCArcane.type(state), pos, state); }
    public int opening() { return opening; }
    public void tick() { opening++; }
}
