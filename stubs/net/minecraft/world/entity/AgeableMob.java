// Stand-in for Minecraft 1.20.1: net.minecraft.world.entity.AgeableMob, only what dorvovo calls.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public class AgeableMob extends PathfinderMob {
    private int age;
    protected AgeableMob(EntityType<? extends AgeableMob> type, Level level) { super(type, level); }
    public int m_146764_() { return age; }
}
