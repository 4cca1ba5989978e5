// Stand-in for Industrial Foregoing: com.buuz135.industrial.recipe.LaserDrillOreRecipe, only what dorvovo calls.
package com.buuz135.industrial.recipe;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.Ingredient;

public class LaserDrillOreRecipe implements Recipe<Container> {
    public final ResourceLocation id;
    public Ingredient output;

    public LaserDrillOreRecipe(ResourceLocation id, Ingredient output) {
        this.id = id;
        this.output = output;
    }

    @Override public ResourceLocation m_6423_() { return id; }
}
