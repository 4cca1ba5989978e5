// Stand-in for the Thaumcraft 4 port: tc4revival.content.ArcaneBoreOutput, only what dorvovo calls.
package tc4revival.content;

import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class ArcaneBoreOutput {
    /** The drops of the block the bore digs there: its loot, or its own item where it has none. */
    public static List<ItemStack> collect(ServerLevel level, BlockPos pos, Player worker, ArcaneBoreEquipment equipment) {
        BlockState state = level.m_8055_(pos);
        if (state.m_60795_()) return new ArrayList<>();
        List<ItemStack> drops = new ArrayList<>(Block.m_49874_(state, level, pos, level.m_7702_(pos), worker, equipment.pick()));
        if (drops.isEmpty() && state.m_60734_().m_5456_() != Items.f_41852_) drops.add(new ItemStack(state.m_60734_().m_5456_()));
        return drops;
    }
    /** One point of wear on the bore's pick; a worn-out pick breaks. */
    public static void damagePick(ItemStack pick, ServerLevel level) { pick.m_41622_(1, (LivingEntity) null, e -> {}); }
}
