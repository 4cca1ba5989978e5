// Stand-in for GregTech CEu: com.gregtechceu.gtceu.data.recipe.builder.GTRecipeBuilder, only what dorvovo calls.
package com.gregtechceu.gtceu.data.recipe.builder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Supplier;
import com.google.gson.JsonObject;
import com.gregtechceu.gtceu.api.capability.recipe.FluidRecipeCapability;
import com.gregtechceu.gtceu.api.capability.recipe.ItemRecipeCapability;
import com.gregtechceu.gtceu.api.capability.recipe.RecipeCapability;
import com.gregtechceu.gtceu.api.data.chemical.ChemicalHelper;
import com.gregtechceu.gtceu.api.data.chemical.material.Material;
import com.gregtechceu.gtceu.api.data.tag.TagPrefix;
import com.gregtechceu.gtceu.api.recipe.GTRecipe;
import com.gregtechceu.gtceu.api.recipe.GTRecipeSerializer;
import com.gregtechceu.gtceu.api.recipe.GTRecipeType;
import com.gregtechceu.gtceu.api.recipe.category.GTRecipeCategory;
import com.gregtechceu.gtceu.api.recipe.content.Content;
import com.gregtechceu.gtceu.api.recipe.ingredient.FluidIngredient;
import net.minecraft.data.recipes.FinishedRecipe;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.fluids.FluidStack;

public class GTRecipeBuilder {
    public final ResourceLocation id;
    public final GTRecipeType recipeType;
    public final Map<RecipeCapability<?>, List<Content>> input = new LinkedHashMap<>();
    public final Map<RecipeCapability<?>, List<Content>> output = new LinkedHashMap<>();
    public int duration = 100;
    public long eut;
    public GTRecipeCategory recipeCategory;

    public GTRecipeBuilder(ResourceLocation id, GTRecipeType recipeType) { this.id = id; this.recipeType = recipeType; }
    private GTRecipeBuilder add(Map<RecipeCapability<?>, List<Content>> map, RecipeCapability<?> cap, Object content, int chance, int tierChanceBoost) { map.computeIfAbsent(cap, c -> new ArrayList<>()).add(new Content(content, chance, 10000, tierChanceBoost)); return this; }
    @SafeVarargs
    public final <T> GTRecipeBuilder input(RecipeCapability<T> capability, T... obj) { for (T o : obj) add(input, capability, o, 10000, 0); return this; }
    @SafeVarargs
    public final <T> GTRecipeBuilder output(RecipeCapability<T> capability, T... obj) { for (T o : obj) add(output, capability, o, 10000, 0); return this; }
    public GTRecipeBuilder inputItems(ItemStack stack) { return add(input, ItemRecipeCapability.CAP, stack, 10000, 0); }
    public GTRecipeBuilder inputItems(ItemLike item) { return inputItems(item, 1); }
    /**
     * Keeps the item and count as a bare list; GregTech wraps them in a sized ingredient.
     */
    public GTRecipeBuilder inputItems(ItemLike item, int count) { return add(input, ItemRecipeCapability.CAP, List.of(item, count), 10000, 0); }
    public GTRecipeBuilder inputItems(TagKey<Item> tag, int count) { return add(input, ItemRecipeCapability.CAP, List.of(tag, count), 10000, 0); }
    public GTRecipeBuilder inputItems(TagPrefix prefix, Material material) { return inputItems(prefix, material, 1); }
    public GTRecipeBuilder inputItems(TagPrefix prefix, Material material, int count) { return add(input, ItemRecipeCapability.CAP, List.of(prefix, material, count), 10000, 0); }
    public GTRecipeBuilder notConsumable(Supplier<? extends ItemLike> item) { return add(input, ItemRecipeCapability.CAP, item, 0, 0); }
    public GTRecipeBuilder inputFluids(FluidStack fluid) { return add(input, FluidRecipeCapability.CAP, fluid, 10000, 0); }
    public GTRecipeBuilder inputFluids(FluidIngredient fluid) { return add(input, FluidRecipeCapability.CAP, fluid, 10000, 0); }
    public GTRecipeBuilder outputItems(ItemStack stack) { return add(output, ItemRecipeCapability.CAP, stack, 10000, 0); }
    public GTRecipeBuilder outputItems(ItemLike item) { return outputItems(item, 1); }
    public GTRecipeBuilder outputItems(ItemLike item, int count) { return add(output, ItemRecipeCapability.CAP, List.of(item, count), 10000, 0); }
    public GTRecipeBuilder outputItems(TagPrefix prefix, Material material) { return outputItems(prefix, material, 1); }
    /** The prefix's item for the material, as ChemicalHelper answers it. */
    public GTRecipeBuilder outputItems(TagPrefix prefix, Material material, int count) { return outputItems(ChemicalHelper.get(prefix, material, count)); }
    public GTRecipeBuilder outputFluids(FluidStack fluid) { return add(output, FluidRecipeCapability.CAP, fluid, 10000, 0); }
    public GTRecipeBuilder chancedOutput(ItemStack stack, int chance, int tierChanceBoost) { return add(output, ItemRecipeCapability.CAP, stack, chance, tierChanceBoost); }
    public GTRecipeBuilder chancedOutput(TagPrefix prefix, Material material, int chance, int tierChanceBoost) { return chancedOutput(ChemicalHelper.get(prefix, material), chance, tierChanceBoost); }
    public GTRecipeBuilder category(GTRecipeCategory category) { recipeCategory = category; return this; }
    public GTRecipeBuilder duration(int duration) { this.duration = duration; return this; }
    /**
     * Only stored here: GregTech's EUt adds the rate to the recipe as a per-tick energy input or
     * output.
     */
    public GTRecipeBuilder EUt(long eu) { eut = eu; return this; }
    /**
     * The category and eut stay on the builder, so the built recipe has neither, while GregTech's
     * recipe carries both.
     */
    public GTRecipe buildRawRecipe() { return new GTRecipe(recipeType, id, input, output, duration).copy(); }
    /** Hands the built recipe on as a finished recipe; GregTech adds it to the recipe manager at data loading. */
    public void save(Consumer<FinishedRecipe> consumer) { consumer.accept(new Finished(buildRawRecipe())); }

    /** A finished GregTech recipe: it carries the built recipe itself, which GregTech adds as it is (so no JSON is written). */
    public record Finished(GTRecipe recipe) implements FinishedRecipe {
        /**
         * Writes nothing here; GregTech's finished recipe writes the duration, inputs and outputs
         * into this JSON.
         */
        @Override public void m_7917_(JsonObject json) {}
        @Override public ResourceLocation m_6445_() { return recipe.id; }
        @Override public RecipeSerializer<?> m_6637_() { return GTRecipeSerializer.SERIALIZER; }
        @Override public JsonObject m_5860_() { return null; }
        @Override public ResourceLocation m_6448_() { return null; }
    }
}
