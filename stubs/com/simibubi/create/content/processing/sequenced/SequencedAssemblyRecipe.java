// Stand-in for Create 6: com.simibubi.create.content.processing.sequenced.SequencedAssemblyRecipe, only what dorvovo calls.
package com.simibubi.create.content.processing.sequenced;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.simibubi.create.content.processing.recipe.ProcessingRecipe;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.stream.Stream;
import net.minecraft.core.RegistryAccess;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.ShapedRecipe;
import net.minecraft.world.level.Level;
import net.minecraftforge.items.wrapper.RecipeWrapper;

public class SequencedAssemblyRecipe implements Recipe<RecipeWrapper> {
    public static final RecipeType<SequencedAssemblyRecipe> TYPE = RecipeType.m_44119_("create:sequenced_assembly");
    public static final RecipeSerializer<SequencedAssemblyRecipe> SERIALIZER = new RecipeSerializer<>() {
        /** Reads the ingredient, the steps (each a recipe of its own type), the loops and the first result. */
        public SequencedAssemblyRecipe m_6729_(ResourceLocation id, JsonObject json) {
            SequencedAssemblyRecipe recipe = new SequencedAssemblyRecipe();
            recipe.id = id;
            recipe.ingredient = Ingredient.m_43917_(json.get("ingredient"));
            JsonArray steps = json.getAsJsonArray("sequence");
            for (int i = 0; i < steps.size(); i++)
                recipe.sequence.add(new SequencedRecipe<>((ProcessingRecipe<?>) RecipeManager.m_44045_(new ResourceLocation(id.m_135827_(), id.m_135815_() + "_step_" + i), steps.get(i).getAsJsonObject())));
            recipe.loops = json.get("loops").getAsInt();
            // Keeps only the first entry of "results", with no chance; Create also reads the
            // transitional item and keeps the whole weighted result pool.
            recipe.result = ShapedRecipe.m_151274_(json.getAsJsonArray("results").get(0).getAsJsonObject());
            return recipe;
        }
    };
    protected ResourceLocation id;
    protected Ingredient ingredient;
    protected List<SequencedRecipe<?>> sequence = new ArrayList<>();
    protected int loops;
    protected ItemStack result;
    public static <R extends ProcessingRecipe<?>> Optional<R> getRecipe(Level world, ItemStack item, RecipeType<?> type, Class<R> recipeClass) { return getRecipes(world, item, type, recipeClass).findFirst(); }
    /** The current step of each sequence the item is in (its "SequencedAssembly" tag) or starts (its ingredient), when of that type and class. */
    public static <R extends ProcessingRecipe<?>> Stream<R> getRecipes(Level world, ItemStack item, RecipeType<?> type, Class<R> recipeClass) {
        return world.m_7465_().m_44013_(TYPE).stream().filter(r -> r.appliesTo(item)).map(r -> r.step(item).getRecipe())
                .filter(r -> r.m_6671_() == type && recipeClass.isInstance(r)).map(recipeClass::cast);
    }
    /**
     * An item that matches the ingredient but carries another sequence's tag fails here, whereas
     * Create accepts any item matching the ingredient before it looks at the tag.
     */
    private boolean appliesTo(ItemStack item) {
        return item.m_41782_() && item.m_41783_().m_128441_("SequencedAssembly") ? item.m_41783_().m_128469_("SequencedAssembly").m_128461_("id").equals(id.toString()) : ingredient.test(item);
    }
    private SequencedRecipe<?> step(ItemStack item) {
        CompoundTag tag = item.m_41782_() ? item.m_41783_().m_128469_("SequencedAssembly") : new CompoundTag();
        return sequence.get(tag.m_128451_("Step") % sequence.size());
    }
    public Ingredient getIngredient() { return ingredient; }
    public List<SequencedRecipe<?>> getSequence() { return sequence; }
    public int getLoops() { return loops; }
    @Override public ItemStack m_8043_(RegistryAccess registries) { return result; }
    @Override public ResourceLocation m_6423_() { return id; }
    @Override public RecipeType<?> m_6671_() { return TYPE; }
}
