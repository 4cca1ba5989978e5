// Stand-in for the Thaumcraft 4 port: tc4revival.content.WandCooldowns, only what dorvovo calls.
package tc4revival.content;

import java.util.*;
import net.minecraft.world.entity.player.Player;

public class WandCooldowns {
    private static final Map<UUID, Long> UNTIL = new HashMap<>();
    public static boolean begin(Player player, long millis) { long now = System.currentTimeMillis(); Long until = UNTIL.get(player.m_20148_()); if (until != null && until > now) return false; UNTIL.put(player.m_20148_(), now + millis); return true; }
}
