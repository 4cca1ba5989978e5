/*
 * For eight mineral names, looks up the recipe dorvovo:expansion/laser/<name>. When that recipe
 * exists and is a LaserDrillOreRecipe, its output is replaced in place with an ingredient of the
 * item thaumcraft:<name>.
 */
package dorvovo.compat;

import com.buuz135.industrial.recipe.LaserDrillOreRecipe;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.registries.ForgeRegistries;

/** Points the laser drill ore recipes at the matching Thaumcraft items. */
public final class IndustrialLaserRecipes {
	public static void restoreOreOutputs(RecipeManager manager) {
		for (String mineral : List.of("air_infused_stone",
				"fire_infused_stone", "water_infused_stone", "earth_infused_stone", "order_infused_stone",
				"entropy_infused_stone", "amber_ore", "cinnabar_ore")) {
			ResourceLocation key = new ResourceLocation("dorvovo:expansion/laser/" + mineral);
			// One name serves both ids; for example, amber_ore maps
			// dorvovo:expansion/laser/amber_ore to thaumcraft:amber_ore. Absent recipes and
			// recipes of another type are skipped silently, so recipes must already be in the
			// manager for anything to change.
			manager.m_44043_(key).ifPresent(recipe -> {
				if (recipe instanceof LaserDrillOreRecipe drill) {
					drill.output = Ingredient.m_43929_(new ItemLike[] {ForgeRegistries.ITEMS.getValue(
							new ResourceLocation("thaumcraft:" + mineral))});
				}
			});
		}
	}
}
