// Stand-in for GregTech CEu: com.gregtechceu.gtceu.api.recipe.lookup.ingredient.MapIngredientTypeManager, only what dorvovo calls.
package com.gregtechceu.gtceu.api.recipe.lookup.ingredient;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

public class MapIngredientTypeManager {
    private static final Map<Class<?>, Function<?, List<AbstractMapIngredient>>> CONVERTERS = new LinkedHashMap<>();
    public static <T> void registerMapIngredient(Class<T> clazz, Function<T, List<AbstractMapIngredient>> converter) { CONVERTERS.put(clazz, converter); }
    @SuppressWarnings("unchecked")
    public static <T> List<AbstractMapIngredient> getFrom(T value, Class<T> clazz) { Function<T, List<AbstractMapIngredient>> f = (Function<T, List<AbstractMapIngredient>>) CONVERTERS.get(clazz); return f == null ? List.of() : f.apply(value); }
}
