// Stand-in for Minecraft 1.20.1: net.minecraft.world.entity.projectile.AbstractArrow, only what dorvovo calls.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class AbstractArrow extends Projectile {
    protected AbstractArrow(EntityType<? extends AbstractArrow> type, Level level) { super(type, level); }
}
