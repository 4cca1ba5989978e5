// Stand-in for the Thaumcraft 4 port: tc4revival.content.InfusionPillarBlockEntity, only what dorvovo calls.
package tc4revival.content;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class InfusionPillarBlockEntity extends BlockEntity {
    private int orientation;
    public InfusionPillarBlockEntity(BlockPos pos, BlockState state) { super(TCArcane.type(state), pos, state); }
    public int orientation() { return orientation; }
    public void setOrientation(int orientation) { this.orientation = orientation; }
}
