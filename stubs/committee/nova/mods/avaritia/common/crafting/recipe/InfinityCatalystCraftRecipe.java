// Stand-in for Re-Avaritia: committee.nova.mods.avaritia.common.crafting.recipe.InfinityCatalystCraftRecipe, only what dorvovo calls.
package committee.nova.mods.avaritia.common.crafting.recipe;

import it.unimi.dsi.fastutil.objects.Object2BooleanOpenHashMap;

public class InfinityCatalystCraftRecipe {
    public static final Object2BooleanOpenHashMap<Object> INGREDIENTS_LOADED = new Object2BooleanOpenHashMap<>();
}
