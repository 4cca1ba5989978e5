// Stand-in for Create 6: com.simibubi.create.content.schematics.requirement.ItemRequirement, only what dorvovo calls.
package com.simibubi.create.content.schematics.requirement;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.item.ItemStack;

public class ItemRequirement {
    public static final ItemRequirement NONE = new ItemRequirement(List.of()), INVALID = new ItemRequirement(List.of());
    public enum ItemUseType { CONSUME, DAMAGE }
    public record StackRequirement(ItemStack stack, ItemUseType usage) {}
    protected List<StackRequirement> requiredItems;
    public ItemRequirement(List<StackRequirement> requiredItems) { this.requiredItems = requiredItems; }
    public ItemRequirement(ItemUseType usage, ItemStack stack) { this(new ArrayList<>(List.of(new StackRequirement(stack, usage)))); }
    public List<StackRequirement> getRequiredItems() { return requiredItems; }
    public boolean isEmpty() { return this == NONE; }
    public boolean isInvalid() { return this == INVALID; }
}
