// Stand-in for LDLib: com.lowdragmc.lowdraglib.jei.ClickableIngredient, only what dorvovo calls.
package com.lowdragmc.lowdraglib.jei;

import mezz.jei.api.ingredients.ITypedIngredient;

public class ClickableIngredient {
    public ClickableIngredient(ITypedIngredient<?> typedIngredient, int x, int y, int width, int height) {}
}
