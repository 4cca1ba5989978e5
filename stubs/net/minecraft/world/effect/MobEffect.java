// Stand-in for Minecraft 1.20.1: net.minecraft.world.effect.MobEffect, only what dorvovo calls.
package net.minecraft.world.effect;

public class MobEffect {
    private final MobEffectCategory category;
    protected MobEffect(MobEffectCategory category, int color) { this.category = category; }
    public MobEffectCategory m_19483_() { return category; }
}
