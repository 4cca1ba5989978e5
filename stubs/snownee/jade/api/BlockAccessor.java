// Stand-in for Jade: snownee.jade.api.BlockAccessor, only what dorvovo calls.
package snownee.jade.api;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.entity.BlockEntity;

public interface BlockAccessor {
    Player getPlayer();
    BlockEntity getBlockEntity();
}
