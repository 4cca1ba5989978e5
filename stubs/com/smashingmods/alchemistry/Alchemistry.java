// Stand-in for Alchemistry: com.smashingmods.alchemistry.Alchemistry, only what the start loads.
package com.smashingmods.alchemistry;

import com.smashingmods.alchemistry.common.recipe.dissolver.DissolverRecipe;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.ForgeRegistries;

public class Alchemistry {
    // A registry holder: the start loads it only when Alchemistry is loaded, and its dissolver serializer and the ChemLib
    // elements (its dependency) that dorvovo's data names exist from then on.
    static {
        ForgeRegistries.RECIPE_SERIALIZERS.register(new ResourceLocation("alchemistry", "dissolver"), DissolverRecipe.SERIALIZER);
        for (String element : new String[] {"mercury", "sulfur"}) ForgeRegistries.ITEMS.register(new ResourceLocation("chemlib", element), new Item(new Item.Properties()));
    }
}
