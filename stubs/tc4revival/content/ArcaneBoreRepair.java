// Stand-in for the Thaumcraft 4 port: tc4revival.content.ArcaneBoreRepair, only what dorvovo calls.
package tc4revival.content;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class ArcaneBoreRepair {
    public void tick(ServerLevel level, BlockPos pos, ItemStack pick, Player worker, Runnable save) {}
}
