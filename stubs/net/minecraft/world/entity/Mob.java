// Stand-in for Minecraft 1.20.1: net.minecraft.world.entity.Mob, only what dorvovo calls.
package net.minecraft.world.entity;

import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.level.Level;

public class Mob extends LivingEntity {
    private LivingEntity target;
    protected final LookControl f_21365_ = new LookControl(this);
    protected Mob(EntityType<? extends Mob> type, Level level) { super(type, level); }
    public LivingEntity m_5448_() { return target; }
    public void m_6710_(LivingEntity target) { this.target = target; }
    public LookControl m_21563_() { return f_21365_; }
    /**
     * Ignored here, while Minecraft stores the flag that stops the mob's AI.
     */
    public void m_21557_(boolean noAi) {}
}
