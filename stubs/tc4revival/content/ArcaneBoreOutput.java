// Stand-in for the Thaumcraft 4 port: tc4revival.content.ArcaneBoreOutput, only what dorvovo calls.
package tc4revival.content;

import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class ArcaneBoreOutput {
    public static List<ItemStack> collect(ServerLevel level, BlockPos pos, Player worker, ArcaneBoreEquipment equipment) { return new ArrayList<>(); }
    public static void damagePick(ItemStack pick, ServerLevel level) {}
}
