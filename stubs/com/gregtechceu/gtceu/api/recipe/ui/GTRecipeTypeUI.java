// Stand-in for GregTech CEu: com.gregtechceu.gtceu.api.recipe.ui.GTRecipeTypeUI, only what dorvovo calls.
package com.gregtechceu.gtceu.api.recipe.ui;

import com.gregtechceu.gtceu.api.capability.recipe.RecipeCapability;
import com.gregtechceu.gtceu.api.recipe.GTRecipeType;
import com.lowdragmc.lowdraglib.gui.texture.IGuiTexture;
import com.lowdragmc.lowdraglib.gui.widget.WidgetGroup;

public class GTRecipeTypeUI {
    protected final GTRecipeType recipeType;
    public GTRecipeTypeUI(GTRecipeType recipeType) { this.recipeType = recipeType; }
    public GTRecipeType getRecipeType() { return recipeType; }
    /**
     * Gives an empty zero-size group with no slots here, while GregTech CEu fills it with slot
     * widgets.
     */
    protected WidgetGroup addInventorySlotGroup(boolean isOutputs, boolean isSteam, boolean isHighPressure) { return new WidgetGroup(0, 0, 0, 0); }
    protected IGuiTexture[] getOverlaysForSlot(boolean isOutput, RecipeCapability<?> capability, boolean isLast, boolean isSteam, boolean isHighPressure) { return new IGuiTexture[0]; }

    public static class RecipeHolder {
    }
}
