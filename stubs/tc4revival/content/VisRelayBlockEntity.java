// Stand-in for the Thaumcraft 4 port: tc4revival.content.VisRelayBlockEntity, only what dorvovo calls.
package tc4revival.content;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public class VisRelayBlockEntity extends VisNetworkNodeBlockEntity {
    public VisRelayBlockEntity(BlockPos pos, BlockState state) { super(TCArcane.type(state), pos, state); }
    public Vec3 beamPoint() { return null; }
    public Vec3 displayedParentPoint() { return null; }
}
