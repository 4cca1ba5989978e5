// Stand-in for Minecraft 1.20.1: net.minecraft.world.entity.ai.memory.MemoryStatus, only what dorvovo calls.
package net.minecraft.world.entity.ai.memory;

public enum MemoryStatus { VALUE_PRESENT, VALUE_ABSENT, REGISTERED }
