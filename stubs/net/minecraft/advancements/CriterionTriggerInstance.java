// Stand-in for Minecraft 1.20.1: net.minecraft.advancements.CriterionTriggerInstance, only what dorvovo calls.
package net.minecraft.advancements;

/**
 * Empty here, while Minecraft's interface declares criterion and serialization methods.
 */
public interface CriterionTriggerInstance {
}
