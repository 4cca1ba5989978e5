// Stand-in for JEI: mezz.jei.api.registration.IRecipeRegistration, only what dorvovo calls.
package mezz.jei.api.registration;

import java.util.List;
import mezz.jei.api.recipe.RecipeType;

public interface IRecipeRegistration {
    <T> void addRecipes(RecipeType<T> type, List<T> recipes);
}
