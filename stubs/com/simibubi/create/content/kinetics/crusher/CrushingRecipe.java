// Stand-in for Create 6: com.simibubi.create.content.kinetics.crusher.CrushingRecipe, only what dorvovo calls.
package com.simibubi.create.content.kinetics.crusher;

import com.simibubi.create.content.processing.recipe.ProcessingRecipe;
import com.simibubi.create.content.processing.recipe.ProcessingRecipeBuilder;
import net.minecraftforge.items.wrapper.RecipeWrapper;

public class CrushingRecipe extends ProcessingRecipe<RecipeWrapper> {
    /**
     * Null recipe type here; Create passes its crushing recipe type.
     */
    public CrushingRecipe(ProcessingRecipeBuilder.ProcessingRecipeParams params) { super(null, params); }
    protected int getMaxInputCount() { return 1; }
    protected int getMaxOutputCount() { return 7; }
}
