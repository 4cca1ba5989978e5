// Stand-in for Minecraft 1.20.1: net.minecraft.world.entity.ai.behavior.StartAttacking, only what dorvovo calls.
package net.minecraft.world.entity.ai.behavior;

import java.util.Map;
import java.util.Optional;
import java.util.function.Function;
import java.util.function.Predicate;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.MemoryStatus;

public class StartAttacking {
    public static <E extends Mob> BehaviorControl<E> m_257741_(Predicate<E> canAttack, Function<E, Optional<? extends LivingEntity>> targetFinder) {
        return new Behavior<E>(Map.of(MemoryModuleType.f_26372_, MemoryStatus.VALUE_ABSENT), 1) {
            protected boolean m_6114_(ServerLevel level, E mob) { return canAttack.test(mob); }
            protected void m_6735_(ServerLevel level, E mob, long time) {
                // Unlike Minecraft, does not clear the cant-reach-walk-target memory when a target
                // is set.
                targetFinder.apply(mob).filter(mob::m_6779_).ifPresent(t -> mob.m_6274_().m_21879_(MemoryModuleType.f_26372_, t));
            }
        };
    }
}
