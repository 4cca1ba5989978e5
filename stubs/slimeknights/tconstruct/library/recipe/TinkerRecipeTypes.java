// Stand-in for Tinkers' Construct: slimeknights.tconstruct.library.recipe.TinkerRecipeTypes, only what dorvovo's tests call.
package slimeknights.tconstruct.library.recipe;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;
import slimeknights.tconstruct.library.recipe.material.MaterialRecipe;

public class TinkerRecipeTypes {
    public static final RegistryObject<RecipeType<MaterialRecipe>> MATERIAL = RegistryObject.create(new ResourceLocation("tconstruct", "material"), ForgeRegistries.RECIPE_TYPES);
}
