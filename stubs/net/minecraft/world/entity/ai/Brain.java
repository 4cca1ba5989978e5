// Stand-in for Minecraft 1.20.1: net.minecraft.world.entity.ai.Brain, only what dorvovo calls.
package net.minecraft.world.entity.ai;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.MemoryStatus;

public class Brain<E extends LivingEntity> {
    private final Map<MemoryModuleType<?>, Object> memories = new HashMap<>();
    @SuppressWarnings("unchecked")
    public <U> Optional<U> m_21952_(MemoryModuleType<U> type) { return Optional.ofNullable((U) memories.get(type)); }
    public boolean m_21874_(MemoryModuleType<?> type) { return memories.get(type) != null; }
    /**
     * Stores any memory type here; Minecraft ignores types the brain has not registered and can
     * let memories expire.
     */
    public <U> void m_21879_(MemoryModuleType<U> type, U value) { if (value == null) memories.remove(type); else memories.put(type, value); }
    public <U> void m_21936_(MemoryModuleType<U> type) { memories.remove(type); }
    /**
     * REGISTERED is always true here, while Minecraft checks that the type is registered.
     */
    public boolean m_21876_(MemoryModuleType<?> type, MemoryStatus status) {
        return switch (status) { case VALUE_PRESENT -> m_21874_(type); case VALUE_ABSENT -> !m_21874_(type); case REGISTERED -> true; };
    }
}
