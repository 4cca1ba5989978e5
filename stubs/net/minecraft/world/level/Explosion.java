// Stand-in for Minecraft 1.20.1: net.minecraft.world.level.Explosion, only what dorvovo calls.
package net.minecraft.world.level;

import net.minecraft.world.entity.Entity;

public class Explosion {
    /**
     * Keeps nothing, unlike Minecraft's explosion.
     */
    public Explosion(Level level, Entity source, double x, double y, double z, float radius) {}
}
