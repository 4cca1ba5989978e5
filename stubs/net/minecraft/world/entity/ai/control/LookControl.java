// Stand-in for Minecraft 1.20.1: net.minecraft.world.entity.ai.control.LookControl, only what dorvovo calls.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;

public class LookControl {
    protected final Mob f_24937_;
    protected double f_24941_, f_24942_, f_24943_;
    protected boolean f_24940_;
    public LookControl(Mob mob) { f_24937_ = mob; }
    /**
     * Drops yMax and xMax, which Minecraft keeps as turn limits.
     */
    public void m_24960_(Entity target, float yMax, float xMax) { f_24941_ = target.m_20185_(); f_24942_ = target.m_20188_(); f_24943_ = target.m_20189_(); f_24940_ = true; }
}
