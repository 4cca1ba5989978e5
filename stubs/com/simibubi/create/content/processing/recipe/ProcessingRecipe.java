// Stand-in for Create 6: com.simibubi.create.content.processing.recipe.ProcessingRecipe, only what dorvovo calls.
package com.simibubi.create.content.processing.recipe;

import com.google.gson.JsonObject;
import com.simibubi.create.foundation.recipe.IRecipeTypeInfo;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.NonNullList;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;

public abstract class ProcessingRecipe<T extends Container> implements Recipe<T> {
    protected ResourceLocation id;
    protected NonNullList<Ingredient> ingredients;
    protected NonNullList<ProcessingOutput> results;
    protected int processingDuration;
    protected IRecipeTypeInfo typeInfo;
    public ProcessingRecipe(IRecipeTypeInfo typeInfo, ProcessingRecipeBuilder.ProcessingRecipeParams params) {
        this.typeInfo = typeInfo; this.id = params.id; this.ingredients = params.ingredients; this.results = params.results; this.processingDuration = params.processingDuration;
    }
    protected abstract int getMaxInputCount();
    protected abstract int getMaxOutputCount();
    public NonNullList<Ingredient> m_7527_() { return ingredients; }
    public List<ProcessingOutput> getRollableResults() { return results; }
    public int getProcessingDuration() { return processingDuration; }
    public List<ItemStack> rollResults() {
        List<ItemStack> out = new ArrayList<>();
        for (ProcessingOutput o : results) { ItemStack s = o.rollOutput(); if (!s.m_41619_()) out.add(s); }
        return out;
    }
    /**
     * Always false here, whereas in Create each processing recipe type supplies its own matching.
     */
    public boolean m_5818_(T inv, Level level) { return false; }
    public ItemStack m_5874_(T inv, RegistryAccess access) { return m_8043_(access); }
    public boolean m_8004_(int width, int height) { return true; }
    public ItemStack m_8043_(RegistryAccess access) { return results.isEmpty() ? ItemStack.f_41583_ : results.get(0).getStack(); }
    public boolean m_5598_() { return true; }
    public ResourceLocation m_6423_() { return id; }
    public RecipeSerializer<?> m_7707_() { return typeInfo.getSerializer(); }
    public RecipeType<?> m_6671_() { return typeInfo.getType(); }
    public void readAdditional(JsonObject json) {}
    public void readAdditional(FriendlyByteBuf buffer) {}
    public void writeAdditional(JsonObject json) {}
    public void writeAdditional(FriendlyByteBuf buffer) {}
}
