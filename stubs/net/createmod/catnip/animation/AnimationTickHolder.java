// Stand-in for Create 6 (catnip): net.createmod.catnip.animation.AnimationTickHolder, only what dorvovo calls.
package net.createmod.catnip.animation;

import net.minecraft.world.level.LevelAccessor;

/**
 * Every method returns zero here; catnip's tick and render-time values advance with the game.
 */
public class AnimationTickHolder {
    public static int getTicks() { return 0; }
    public static float getRenderTime() { return 0; }
    public static float getRenderTime(LevelAccessor world) { return 0; }
    public static float getPartialTicks() { return 0; }
    public static float getPartialTicks(LevelAccessor world) { return 0; }
}
