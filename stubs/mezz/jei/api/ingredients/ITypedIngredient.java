// Stand-in for JEI: mezz.jei.api.ingredients.ITypedIngredient, only what dorvovo calls.
package mezz.jei.api.ingredients;

public interface ITypedIngredient<T> {
    IIngredientType<T> getType();
    T getIngredient();
}
