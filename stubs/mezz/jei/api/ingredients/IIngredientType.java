// Stand-in for JEI: mezz.jei.api.ingredients.IIngredientType, only what dorvovo calls.
package mezz.jei.api.ingredients;

public interface IIngredientType<T> {
    Class<? extends T> getIngredientClass();
}
