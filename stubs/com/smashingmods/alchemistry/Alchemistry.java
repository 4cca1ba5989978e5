// Stand-in for Alchemistry: com.smashingmods.alchemistry.Alchemistry, the mod Forge constructs (the start does).
package com.smashingmods.alchemistry;

import com.smashingmods.alchemistry.common.recipe.dissolver.DissolverRecipe;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.ForgeRegistries;

public class Alchemistry {
    /** Forge constructs the mod only when it is loaded: its dissolver serializer and the ChemLib elements (its dependency) that dorvovo's data names exist from then on. */
    public Alchemistry() {
        ForgeRegistries.RECIPE_SERIALIZERS.register(new ResourceLocation("alchemistry", "dissolver"), DissolverRecipe.SERIALIZER);
        for (String element : new String[] {"mercury", "sulfur"}) ForgeRegistries.ITEMS.register(new ResourceLocation("chemlib", element), new Item(new Item.Properties()));
    }
}
