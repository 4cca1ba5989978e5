// Stand-in for the Thaumcraft 4 port: tc4revival.content.ArcaneBoreRepair, only what dorvovo calls.
package tc4revival.content;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class ArcaneBoreRepair {
    /** Ticks between two mendings of a pick with the Repair enchantment; each mends as many points as its level. */
    static final int INTERVAL = 40;
    private int ticks;
    public void tick(ServerLevel level, BlockPos pos, ItemStack pick, Player worker, Runnable save) {
        int repair = pick.getEnchantmentLevel(TCEnchantments.REPAIR.get());
        if (repair <= 0 || !pick.m_41768_()) { ticks = 0; return; }
        if (++ticks < INTERVAL) return;
        ticks = 0;
        pick.m_41721_(Math.max(0, pick.m_41773_() - repair));
        save.run();
    }
}
