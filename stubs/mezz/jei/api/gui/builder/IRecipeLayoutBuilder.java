// Stand-in for JEI: mezz.jei.api.gui.builder.IRecipeLayoutBuilder, only what dorvovo calls.
package mezz.jei.api.gui.builder;

import mezz.jei.api.recipe.RecipeIngredientRole;

public interface IRecipeLayoutBuilder {
    IRecipeSlotBuilder addSlot(RecipeIngredientRole role, int x, int y);
}
