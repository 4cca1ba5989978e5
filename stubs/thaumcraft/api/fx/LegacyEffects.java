// Stand-in for the Thaumcraft 4 port's API: thaumcraft.api.fx.LegacyEffects, only what dorvovo calls.
package thaumcraft.api.fx;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class LegacyEffects {
    public static void emit(Level level, String kind, Vec3 from, Vec3 to, int color, float scale, int count, int age, float gravity, float alpha) {}
}
