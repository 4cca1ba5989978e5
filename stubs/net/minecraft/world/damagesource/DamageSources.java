// Stand-in for Minecraft 1.20.1: net.minecraft.world.damagesource.DamageSources, only what dorvovo calls.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

public class DamageSources {
    /**
     * These carry no type, so every key test fails, unlike the game.
     */
    public DamageSource m_269425_() { return new DamageSource(null); }
    public DamageSource m_269390_(Entity direct, Entity causing) { return new DamageSource(null, direct, causing); }
}
