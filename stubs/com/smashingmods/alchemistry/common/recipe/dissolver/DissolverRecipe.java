// Stand-in for Alchemistry: com.smashingmods.alchemistry.common.recipe.dissolver.DissolverRecipe, only what dorvovo calls.
package com.smashingmods.alchemistry.common.recipe.dissolver;

import com.smashingmods.alchemylib.api.item.IngredientStack;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Recipe;

public class DissolverRecipe implements Recipe<Container> {
    private final ResourceLocation id;
    private final String group;
    private final IngredientStack input;
    private final ProbabilitySet output;

    public DissolverRecipe(ResourceLocation id, String group, IngredientStack input, ProbabilitySet output) {
        this.id = id;
        this.group = group;
        this.input = input;
        this.output = output;
    }

    public boolean matches(ItemStack stack) { return input.getIngredient().test(stack); }
    public IngredientStack getInput() { return input; }
    public ProbabilitySet getOutput() { return output; }
    @Override public String m_6076_() { return group; }
    @Override public ResourceLocation m_6423_() { return id; }
}
