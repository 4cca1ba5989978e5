// Stand-in for the Thaumcraft 4 port: tc4revival.content.FocusPotency, only what dorvovo calls.
package tc4revival.content;

import net.minecraft.world.entity.player.Player;

public class FocusPotency {
    public static float bonus(Player player) { return 0F; }
}
