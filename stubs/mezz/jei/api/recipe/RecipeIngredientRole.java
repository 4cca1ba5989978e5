// Stand-in for JEI: mezz.jei.api.recipe.RecipeIngredientRole, only what dorvovo calls.
package mezz.jei.api.recipe;

public enum RecipeIngredientRole {
    INPUT, OUTPUT, CATALYST, RENDER_ONLY
}
