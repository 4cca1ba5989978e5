// Stand-in for Tinkers' Construct: slimeknights.tconstruct.TConstruct, the mod class; the start loads it when tconstruct is loaded.
// Loading it registers the material recipe (type and serializer tconstruct:material) and adds the material loader to the data reload.
package slimeknights.tconstruct;

import net.minecraft.world.item.crafting.RecipeType;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.AddReloadListenerEvent;
import net.minecraftforge.registries.ForgeRegistries;
import slimeknights.tconstruct.library.materials.MaterialRegistry;
import slimeknights.tconstruct.library.recipe.TinkerRecipeTypes;
import slimeknights.tconstruct.library.recipe.material.MaterialRecipe;

public class TConstruct {
    static {
        ForgeRegistries.RECIPE_TYPES.register(TinkerRecipeTypes.MATERIAL.getId(), RecipeType.m_44119_("tconstruct:material"));
        ForgeRegistries.RECIPE_SERIALIZERS.register(TinkerRecipeTypes.MATERIAL.getId(), new MaterialRecipe.Serializer());
        MinecraftForge.EVENT_BUS.addListener((AddReloadListenerEvent event) -> event.addListener(new MaterialRegistry.Loader()));
    }
}
