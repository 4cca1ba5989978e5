// Stand-in for the Thaumcraft 4 port: tc4revival.content.RevealingGear, only what dorvovo calls.
package tc4revival.content;

import net.minecraft.world.entity.LivingEntity;

public class RevealingGear {
    public static boolean visible(LivingEntity entity, boolean nodes) { return false; }
}
