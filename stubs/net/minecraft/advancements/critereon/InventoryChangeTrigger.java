// Stand-in for Minecraft 1.20.1: net.minecraft.advancements.critereon.InventoryChangeTrigger, only what dorvovo calls.
package net.minecraft.advancements.critereon;

import java.util.List;
import net.minecraft.advancements.CriterionTriggerInstance;
import net.minecraft.world.level.ItemLike;

/**
 * Keeps raw items; Minecraft wraps each in a predicate.
 */
public class InventoryChangeTrigger {
    public static class TriggerInstance implements CriterionTriggerInstance {
        public final List<ItemLike> items;
        public TriggerInstance(List<ItemLike> items) { this.items = items; }
        public static TriggerInstance m_43199_(ItemLike... items) { return new TriggerInstance(List.of(items)); }
    }
}
