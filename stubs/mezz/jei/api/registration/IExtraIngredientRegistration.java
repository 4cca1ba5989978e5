// Stand-in for JEI: mezz.jei.api.registration.IExtraIngredientRegistration, only what dorvovo calls.
package mezz.jei.api.registration;

import java.util.Collection;
import mezz.jei.api.ingredients.IIngredientType;

public interface IExtraIngredientRegistration {
    <V> void addExtraIngredients(IIngredientType<V> type, Collection<V> ingredients);
}
