// Stand-in for Minecraft 1.20.1: net.minecraft.world.entity.ai.behavior.StopAttackingIfTargetInvalid, only what dorvovo calls.
package net.minecraft.world.entity.ai.behavior;

import java.util.Map;
import java.util.function.Predicate;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.MemoryStatus;

public class StopAttackingIfTargetInvalid {
    public static <E extends Mob> BehaviorControl<E> m_257990_(Predicate<LivingEntity> stopWhen) {
        return new Behavior<E>(Map.of(MemoryModuleType.f_26372_, MemoryStatus.VALUE_PRESENT), 1) {
            protected void m_6735_(ServerLevel level, E mob, long time) {
                // Minecraft also drops the target when it cannot be attacked, changed level or
                // stayed unreachable too long.
                mob.m_6274_().m_21952_(MemoryModuleType.f_26372_)
                        .filter(t -> !t.m_6084_() || stopWhen.test(t))
                        .ifPresent(t -> mob.m_6274_().m_21936_(MemoryModuleType.f_26372_));
            }
        };
    }
}
