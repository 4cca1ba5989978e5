// Stand-in for Alchemistry: com.smashingmods.alchemistry.common.recipe.dissolver.ProbabilitySet, only what dorvovo calls.
package com.smashingmods.alchemistry.common.recipe.dissolver;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.item.ItemStack;

/** A dissolver's outputs: groups of results, each with its probability, rolled a number of times. */
public class ProbabilitySet {
    public record Group(double probability, List<ItemStack> results) {}
    private final List<Group> groups;
    private final int rolls;
    private final boolean weighted;

    public ProbabilitySet(List<Group> groups, int rolls, boolean weighted) {
        this.groups = groups;
        this.rolls = rolls;
        this.weighted = weighted;
    }

    public ProbabilitySet copy() {
        List<Group> copied = new ArrayList<>();
        for (Group group : groups) copied.add(new Group(group.probability(), group.results().stream().map(ItemStack::m_41777_).toList()));
        return new ProbabilitySet(copied, rolls, weighted);
    }
}
