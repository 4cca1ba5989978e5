// Stand-in for GregTech CEu: com.gregtechceu.gtceu.api.registry.GTRegistries, only what dorvovo calls.
package com.gregtechceu.gtceu.api.registry;

import com.gregtechceu.gtceu.api.capability.recipe.RecipeCapability;
import com.gregtechceu.gtceu.api.recipe.GTRecipeType;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;

public class GTRegistries {
    public static final GTRegistry<String, RecipeCapability<?>> RECIPE_CAPABILITIES = new GTRegistry<>();
    public static final GTRegistry<ResourceLocation, GTRecipeType> RECIPE_TYPES = new GTRegistry<>();
    public static final GTRegistry<ResourceLocation, com.gregtechceu.gtceu.api.data.worldgen.GTOreDefinition> ORE_VEINS = new GTRegistry<>();
    /**
     * Registers nothing and only returns the value; GregTech's version puts it into the given
     * registry.
     */
    public static <V, T extends V> T register(Registry<V> registry, ResourceLocation name, T value) { return value; }
}
