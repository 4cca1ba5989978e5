// Stand-in for Create 6: com.simibubi.create.content.processing.sequenced.SequencedAssemblyRecipe, only what dorvovo calls.
package com.simibubi.create.content.processing.sequenced;

import com.simibubi.create.content.processing.recipe.ProcessingRecipe;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.stream.Stream;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;
import net.minecraftforge.items.wrapper.RecipeWrapper;

public class SequencedAssemblyRecipe implements Recipe<RecipeWrapper> {
    protected Ingredient ingredient;
    protected List<SequencedRecipe<?>> sequence = new ArrayList<>();
    protected int loops;
    public static <R extends ProcessingRecipe<?>> Optional<R> getRecipe(Level world, ItemStack item, RecipeType<?> type, Class<R> recipeClass) { return getRecipes(world, item, type, recipeClass).findFirst(); }
    public static <R extends ProcessingRecipe<?>> Stream<R> getRecipes(Level world, ItemStack item, RecipeType<?> type, Class<R> recipeClass) { return Stream.empty(); }
    public Ingredient getIngredient() { return ingredient; }
    public List<SequencedRecipe<?>> getSequence() { return sequence; }
    public int getLoops() { return loops; }
}
