// Stand-in for the Thaumcraft 4 port: tc4revival.content.EldritchCrabSpawnerBlockEntity, only what dorvovo calls.
package tc4revival.content;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class EldritchCrabSpawnerBlockEntity extends BlockEntity {
    public EldritchCrabSpawnerBlockEntity(BlockPos pos, BlockState state) { super(null, pos, state); }
}
