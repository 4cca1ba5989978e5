/*
 * Replaces the JEI tooltip of a Create sequenced-assembly recipe when the cursor is over the icon
 * of an arcane processing step. It adds up the width of each step's sub-category to get the width
 * of the whole row and centres that row in the background. It then walks the steps from left to
 * right to find the column under the cursor.
 */
package dorvovo.mixin;

import com.simibubi.create.compat.jei.category.SequencedAssemblyCategory;
import com.simibubi.create.compat.jei.category.sequencedAssembly.SequencedAssemblySubCategory;
import com.simibubi.create.content.processing.sequenced.SequencedAssemblyRecipe;
import com.simibubi.create.content.processing.sequenced.SequencedRecipe;

import java.util.List;

import mezz.jei.api.gui.ingredient.IRecipeSlotsView;

import net.minecraft.network.chat.Component;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import dorvovo.compat.create.ArcaneAssemblyTooltips;
import dorvovo.compat.create.ArcaneProcessingRecipe;

@Mixin(value = SequencedAssemblyCategory.class, remap = false)
public abstract class CreateAssemblyTooltipMixin {
    @Shadow
    private SequencedAssemblySubCategory getSubCategory(SequencedRecipe<?> recipe) { throw new AssertionError(); }

    @Inject(method = "getTooltipStrings(Lcom/simibubi/create/content/processing/sequenced/SequencedAssemblyRecipe;Lmezz/jei/api/gui/ingredient/IRecipeSlotsView;DD)Ljava/util/List;", at = @At("HEAD"), cancellable = true)
    private void omniverse$tooltip(SequencedAssemblyRecipe recipe, IRecipeSlotsView slots, double mouseX, double mouseY, CallbackInfoReturnable<List<Component>> cir) {
        // Outside the vertical band from 5 to 84 there are no step columns, so Create's own
        // tooltip is kept.
        if (mouseY <= 5 || mouseY >= 84) return;
        // Starting at -3 means n steps add only n-1 gaps of 3, so two steps 20 wide give 43.
        int width = -3;
        for (SequencedRecipe<?> step : recipe.getSequence()) width += getSubCategory(step).getWidth() + 3;
        // Turns the cursor position into an x measured from the left edge of the centred row; both
        // halvings use integer division.
        double x = mouseX + width / 2 - ((SequencedAssemblyCategory) (Object) this).getBackground().getWidth() / 2;
        int index = 0;
        for (SequencedRecipe<?> row : recipe.getSequence()) {
            int w = getSubCategory(row).getWidth();
            if (x >= 0 && x < w && row.getRecipe() instanceof ArcaneProcessingRecipe step) {
                // Only the box at x 4 to 21 and y 14 to 32 of a non-spouting arcane step gets the
                // custom lines, numbered from 1; any other spot in that column returns without
                // setting a value, so Create's tooltip is shown.
                if (mouseY >= 14 && mouseY < 33 && x >= 4 && x < 22 && !step.spouting()) cir.setReturnValue(ArcaneAssemblyTooltips.lines(step, index + 1));
                return;
            }
            // Moves x past this column and its 3-pixel gap so the next step is tested from zero.
            x -= w + 3;
            index++;
        }
    }
}
