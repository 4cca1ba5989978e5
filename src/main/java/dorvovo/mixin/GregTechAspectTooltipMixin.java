/*
 * Intercepts the custom-renderer call in GT's JEI slot setup and, for Thaumcraft's aspect
 * ingredient type only, substitutes an aspect renderer whose render body is empty. Every other
 * type keeps its original renderer, and the builder returned by the real call is handed back so
 * the builder chain continues as before.
 */
package dorvovo.mixin;

import com.lowdragmc.lowdraglib.jei.ModularUIRecipeCategory;

import mezz.jei.api.gui.builder.IRecipeSlotBuilder;
import mezz.jei.api.ingredients.IIngredientRenderer;
import mezz.jei.api.ingredients.IIngredientType;

import net.minecraft.client.gui.GuiGraphics;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

import tc4revival.compat.jei.ThaumcraftJei;

/**
 * For Thaumcraft's aspect type, GT's custom slot renderer is replaced by an aspect renderer that
 * draws nothing; every other ingredient keeps its renderer.
 */
@Mixin(value = ModularUIRecipeCategory.class, remap = false)
public abstract class GregTechAspectTooltipMixin {
    @Redirect(method = "addJEISlot", at = @At(value = "INVOKE",
            target = "Lmezz/jei/api/gui/builder/IRecipeSlotBuilder;setCustomRenderer(Lmezz/jei/api/ingredients/IIngredientType;Lmezz/jei/api/ingredients/IIngredientRenderer;)Lmezz/jei/api/gui/builder/IRecipeSlotBuilder;"),
            remap = false)
    private static IRecipeSlotBuilder omniverse$aspectTooltip(IRecipeSlotBuilder slot, IIngredientType type,
                                                              IIngredientRenderer renderer) {
        IIngredientRenderer safe = renderer;
        // The type is compared by identity with the single aspect type instance, and the anonymous
        // class overrides only render, so any other behavior comes from the AspectRenderer base.
        if (type == ThaumcraftJei.ASPECTS) {
            safe = new ThaumcraftJei.AspectRenderer() {
                @Override public void render(GuiGraphics graphics, ThaumcraftJei.AspectValue value) {}
            };
        }
        return slot.setCustomRenderer(type, safe);
    }
}
