// Stand-in for Minecraft 1.20.1: net.minecraft.world.entity.monster.Blaze, only what dorvovo calls.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;

public class Blaze extends PathfinderMob {
    public Blaze(EntityType<? extends Blaze> type, Level level) { super(type, level); }
}
