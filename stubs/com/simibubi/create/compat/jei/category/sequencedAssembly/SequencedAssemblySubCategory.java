// Stand-in for Create 6: com.simibubi.create.compat.jei.category.sequencedAssembly.SequencedAssemblySubCategory, only what dorvovo calls.
package com.simibubi.create.compat.jei.category.sequencedAssembly;

import com.simibubi.create.content.processing.sequenced.SequencedRecipe;
import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.recipe.IFocusGroup;
import net.minecraft.client.gui.GuiGraphics;

public abstract class SequencedAssemblySubCategory {
    private final int width;
    public SequencedAssemblySubCategory(int width) { this.width = width; }
    public int getWidth() { return width; }
    public void setRecipe(IRecipeLayoutBuilder builder, SequencedRecipe<?> recipe, IFocusGroup focuses, int x) {}
    public abstract void draw(SequencedRecipe<?> recipe, GuiGraphics graphics, double mouseX, double mouseY, int index);
}
