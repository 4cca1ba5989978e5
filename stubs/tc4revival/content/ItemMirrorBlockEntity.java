// Stand-in for the Thaumcraft 4 port: tc4revival.content.ItemMirrorBlockEntity, only what dorvovo calls.
package tc4revival.content;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import thaumcraft.api.transport.MirrorEndpoints;

public class ItemMirrorBlockEntity extends BlockEntity {
    public ItemMirrorBlockEntity(BlockPos pos, BlockState state) { super(null, pos, state); }
    public Direction facing() { return Direction.NORTH; }
    public boolean valid(boolean strict) { return false; }
    public void mount(ServerLevel level, MirrorEndpoints.MobileHost host) {}
    public void prepareMovement() {}
    public void tick() {}
    public boolean transport(ItemEntity item) { return false; }
}
