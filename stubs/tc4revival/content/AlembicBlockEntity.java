// Stand-in for the Thaumcraft 4 port: tc4revival.content.AlembicBlockEntity, only what dorvovo calls.
package tc4revival.content;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockState;

public class AlembicBlockEntity extends EssentiaJarBlockEntity {
    public AlembicBlockEntity(BlockPos pos, BlockState state) { super(pos, state); capacity = 32; }
    public boolean connectable(Direction side) { return side != null && side.m_122434_().m_122479_(); }
    public boolean canInput(Direction side) { return false; }
    public boolean canOutput(Direction side) { return connectable(side); }
}
