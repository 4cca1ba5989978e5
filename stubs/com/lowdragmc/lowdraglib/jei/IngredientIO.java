// Stand-in for LDLib: com.lowdragmc.lowdraglib.jei.IngredientIO, only what dorvovo calls.
package com.lowdragmc.lowdraglib.jei;

public enum IngredientIO {
    INPUT, OUTPUT, CATALYST, RENDER_ONLY, BOTH
}
