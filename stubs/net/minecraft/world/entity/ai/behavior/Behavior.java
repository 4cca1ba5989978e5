// Stand-in for Minecraft 1.20.1: net.minecraft.world.entity.ai.behavior.Behavior, only what dorvovo calls.
package net.minecraft.world.entity.ai.behavior;

import java.util.Map;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.MemoryStatus;

public abstract class Behavior<E extends LivingEntity> implements BehaviorControl<E> {
    public enum Status { STOPPED, RUNNING }
    protected final Map<MemoryModuleType<?>, MemoryStatus> f_22521_;
    private final int minDuration, maxDuration;
    private Status status = Status.STOPPED;
    private long endTimestamp;
    public Behavior(Map<MemoryModuleType<?>, MemoryStatus> entryCondition) { this(entryCondition, 60); }
    public Behavior(Map<MemoryModuleType<?>, MemoryStatus> entryCondition, int duration) { this(entryCondition, duration, duration); }
    public Behavior(Map<MemoryModuleType<?>, MemoryStatus> entryCondition, int minDuration, int maxDuration) { f_22521_ = entryCondition; this.minDuration = minDuration; this.maxDuration = maxDuration; }
    public Status m_22536_() { return status; }
    public final boolean m_22554_(ServerLevel level, E entity, long time) {
        if (!m_22543_(entity) || !m_6114_(level, entity)) return false;
        // Minecraft picks a random run length between min and max duration; this stub always lets
        // a behavior run for the full maximum.
        status = Status.RUNNING; endTimestamp = time + minDuration; m_6735_(level, entity, time); return true;
    }
    public final void m_22558_(ServerLevel level, E entity, long time) {
        if (time <= endTimestamp + (maxDuration - minDuration) && m_6737_(level, entity, time)) m_6725_(level, entity, time); else m_22562_(level, entity, time);
    }
    public final void m_22562_(ServerLevel level, E entity, long time) { status = Status.STOPPED; m_6732_(level, entity, time); }
    protected boolean m_22543_(E entity) {
        for (Map.Entry<MemoryModuleType<?>, MemoryStatus> e : f_22521_.entrySet()) if (!entity.m_6274_().m_21876_(e.getKey(), e.getValue())) return false;
        return true;
    }
    protected boolean m_6114_(ServerLevel level, E entity) { return true; }
    protected void m_6735_(ServerLevel level, E entity, long time) {}
    protected void m_6725_(ServerLevel level, E entity, long time) {}
    protected void m_6732_(ServerLevel level, E entity, long time) {}
    protected boolean m_6737_(ServerLevel level, E entity, long time) { return false; }
}
