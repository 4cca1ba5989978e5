// Stand-in for Tinkers' Construct: slimeknights.tconstruct.library.tools.context.ToolHarvestContext, only what dorvovo calls.
package slimeknights.tconstruct.library.tools.context;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.state.BlockState;

public class ToolHarvestContext {
    private final ServerLevel world;
    private final LivingEntity living;
    private final ServerPlayer player;
    private final BlockState state;
    private final BlockPos pos;
    public ToolHarvestContext(ServerLevel world, LivingEntity living, ServerPlayer player, BlockState state, BlockPos pos) { this.world = world; this.living = living; this.player = player; this.state = state; this.pos = pos; }
    public ServerLevel getWorld() { return world; }
    public LivingEntity getLiving() { return living; }
    public ServerPlayer getPlayer() { return player; }
    public BlockState getState() { return state; }
    public BlockPos getPos() { return pos; }
}
