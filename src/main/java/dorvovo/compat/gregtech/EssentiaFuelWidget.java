/*
 * Renders one essentia fuel requirement as an 18-by-18 recipe-viewer slot. The slot shows the
 * aspect icon with its amount drawn over it, a hover tooltip, a full aspect tooltip and a
 * clickable ingredient. Everything reads the fuel stored by fuel(...). Until that is called, the
 * slot draws only its base background and reports no tooltip lines or ingredients. The IO passed
 * in only decides whether the viewer treats the slot as an input or an output.
 */
package dorvovo.compat.gregtech;

import com.gregtechceu.gtceu.api.capability.recipe.IO;
import com.lowdragmc.lowdraglib.gui.ingredient.IRecipeIngredientSlot;
import com.lowdragmc.lowdraglib.gui.widget.Widget;
import com.lowdragmc.lowdraglib.jei.ClickableIngredient;
import com.lowdragmc.lowdraglib.jei.IngredientIO;

import java.util.List;

import mezz.jei.api.ingredients.IIngredientType;
import mezz.jei.api.ingredients.ITypedIngredient;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.TooltipFlag;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.TCAspects;
import tc4revival.client.AspectTooltips;
import tc4revival.compat.jei.ThaumcraftJei;

import thaumcraft.api.aspects.AspectViews;

public final class EssentiaFuelWidget extends Widget implements IRecipeIngredientSlot {

    /**
     * Null until fuel(...) is called; the tooltip, ingredient and draw methods all return empty
     * results or stop early while it is null.
     */
    private EssentiaFuel fuel;
    private IngredientIO ingredientIO = IngredientIO.INPUT;

    public EssentiaFuelWidget() {
        super(0, 0, 18, 18);
    }

    public void fuel(EssentiaFuel fuel, IO io) {
        this.fuel = fuel;
        // Only IO.IN maps to INPUT; every other IO value is reported as an output.
        this.ingredientIO = io == IO.IN ? IngredientIO.INPUT : IngredientIO.OUTPUT;
        // The hover text is built from the "dorvovo.gt.fuel" message with the aspect's display
        // name and the amount as its two arguments.
        setHoverTooltips(
                Component.m_237110_(
                        "dorvovo.gt.fuel",
                        AspectViews.display(TCAspects.catalog().require(fuel.aspect())).displayName(),
                        fuel.amount()
                )
        );
    }

    @Override
    public IngredientIO getIngredientIO() {
        return ingredientIO;
    }

    @Override
    public List<Component> getFullTooltipTexts() {
        return fuel == null ? List.of() : new ThaumcraftJei.AspectRenderer().getTooltip(
                new ThaumcraftJei.AspectValue(fuel.aspect(), fuel.amount()),
                TooltipFlag.Default.f_256752_
        );
    }

    @Override
    public List<Object> getXEIIngredients() {
        if (fuel == null) {
            return List.of();
        }
        // The wrapper builds a fresh AspectValue from the field each time it is asked, so it
        // reflects the fuel set at that moment.
        ITypedIngredient<ThaumcraftJei.AspectValue> typed = new ITypedIngredient<>() {
            @Override
            public IIngredientType<ThaumcraftJei.AspectValue> getType() {
                return ThaumcraftJei.ASPECTS;
            }

            @Override
            public ThaumcraftJei.AspectValue getIngredient() {
                return new ThaumcraftJei.AspectValue(fuel.aspect(), fuel.amount());
            }
        };
        // The clickable area is the widget's own 18-pixel square at its current position.
        return List.of(new ClickableIngredient(typed, getPositionX(), getPositionY(), 18, 18));
    }

    @Override
    public void drawInBackground(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks) {
        super.drawInBackground(graphics, mouseX, mouseY, partialTicks);
        if (fuel == null) {
            return;
        }
        Aspect aspect = TCAspects.catalog().require(fuel.aspect());
        // Icon and number are both placed relative to a point one pixel in from the widget's
        // corner.
        int x = getPositionX() + 1;
        int y = getPositionY() + 1;
        AspectTooltips.draw(graphics, Minecraft.m_91087_().f_91062_, new AspectTooltips.Cell(aspect.tag(), ""), x, y);

        String number = Integer.toString(fuel.amount());
        Font font = Minecraft.m_91087_().f_91062_;
        // The offset of 200 on the third axis sits between a matching pair of calls, so only the
        // number text is affected by it.
        graphics.m_280168_().m_85836_();
        graphics.m_280168_().m_252880_(0.0f, 0.0f, 200.0f);
        // The start is x + 17 minus a size the font gives for the string, so the text's right end
        // stays fixed; a measure of 12 starts it at x + 5. The y + 9 places it in the lower half
        // of the 18-pixel cell.
        graphics.m_280056_(font, number, x + 17 - font.m_92895_(number), y + 9, 0xFFFFFF, true);
        graphics.m_280168_().m_85849_();
    }
}
