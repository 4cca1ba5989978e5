// Stand-in for Alchemistry: com.smashingmods.alchemistry.common.recipe.dissolver.ProbabilitySet, only what dorvovo calls.
package com.smashingmods.alchemistry.common.recipe.dissolver;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.item.ItemStack;

public class ProbabilitySet {
    private final List<ItemStack> outputs;
    private final double probability;

    public ProbabilitySet(List<ItemStack> outputs, double probability) {
        this.outputs = outputs;
        this.probability = probability;
    }

    public List<ItemStack> getOutputs() { return outputs; }

    public ProbabilitySet copy() {
        List<ItemStack> copied = new ArrayList<>();
        for (ItemStack stack : outputs) copied.add(stack.m_41777_());
        return new ProbabilitySet(copied, probability);
    }
}
