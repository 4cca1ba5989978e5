// Stand-in for LDLib: com.lowdragmc.lowdraglib.gui.ingredient.IRecipeIngredientSlot, only what dorvovo calls.
package com.lowdragmc.lowdraglib.gui.ingredient;

import java.util.List;
import net.minecraft.network.chat.Component;
import com.lowdragmc.lowdraglib.jei.IngredientIO;

public interface IRecipeIngredientSlot {
    default IngredientIO getIngredientIO() { return IngredientIO.RENDER_ONLY; }
    default List<Component> getFullTooltipTexts() { return List.of(); }
    default List<Object> getXEIIngredients() { return List.of(); }
}
