// Stand-in for JEI: mezz.jei.api.registration.IRecipeCatalystRegistration, only what dorvovo calls.
package mezz.jei.api.registration;

import mezz.jei.api.recipe.RecipeType;
import net.minecraft.world.item.ItemStack;

public interface IRecipeCatalystRegistration {
    void addRecipeCatalyst(ItemStack stack, RecipeType<?>... types);
}
