/*
 * Moves an arcane step's infusion ingredients and aspect costs through plain tooltip text and
 * turns them into graphics when the tooltip is rendered. lines stores each list as a JSON string,
 * the single argument of a translatable marker component. The gather handler on the game bus finds
 * these markers by key and swaps each one in place for a tooltip component: an aspect row, or an
 * Ingredients grid. Registration, on the mod bus, binds Ingredients to IngredientRenderer, which
 * draws up to 8 icons per row. The marker keys, and the rule that a marker has exactly one
 * argument, must stay the same on both sides.
 */
package dorvovo.compat.create;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.datafixers.util.Either;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.Util;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraftforge.client.event.RegisterClientTooltipComponentFactoriesEvent;
import net.minecraftforge.client.event.RenderTooltipEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import tc4revival.client.AspectTooltips;

public class ArcaneAssemblyTooltips
{
    public static void register(IEventBus bus)
    {
        MinecraftForge.EVENT_BUS.addListener(ArcaneAssemblyTooltips::gather);
        bus.addListener(Registration::register);
    }

    public static List<Component> lines(ArcaneProcessingRecipe step, int index)
    {
        ArrayList<Component> result = new ArrayList<>();
        // The step line has two arguments, so gather never takes it for a marker.
        result.add(Component.m_237110_("omniverse.assembly.step", index, step.getDescriptionForAssembly()));
        if (step.infusion())
        {
            JsonArray ingredients = new JsonArray();
            // Each ingredient is serialized to its JSON form and later read back in gather.
            step.components().forEach(value -> ingredients.add(value.m_43942_()));
            result.add(Component.m_237110_("omniverse.assembly.ingredients_marker", ingredients.toString()));
        }
        JsonObject aspects = new JsonObject();
        // The object maps each aspect tag to its amount; a repeated tag would overwrite the
        // earlier value.
        step.aspects().view().forEach((aspect, amount) -> aspects.addProperty(aspect.tag(), amount));
        result.add(Component.m_237110_("omniverse.assembly.aspects_marker", aspects.toString()));
        return result;
    }

    public record Ingredients(List<Ingredient> ingredients) implements TooltipComponent
    {
    }

    // Replaces the JSON marker lines from lines() with rich tooltip components
    @SubscribeEvent
    public static void gather(RenderTooltipEvent.GatherComponents event)
    {
        // The list is changed in place, one index for one index, so its size stays fixed and the
        // loop index stays valid.
        List<Either<FormattedText, TooltipComponent>> elements = event.getTooltipElements();
        for (int i = 0; i < elements.size(); i++)
        {
            FormattedText text = elements.get(i).left().orElse(null);
            TranslatableContents contents;
            String key;
            if (text instanceof Component c && c.m_214077_() instanceof TranslatableContents t)
            {
                contents = t;
            }
            else
            {
                continue;
            }
            key = contents.m_237508_();
            // Other translatable lines are skipped, as are markers whose argument count is not 1.
            if (key.startsWith("omniverse.assembly.") && key.endsWith("_marker") && contents.m_237523_().length == 1)
            {
                // An argument that is not valid JSON makes parseString throw, and the tooltip
                // gather fails with it.
                JsonElement json = JsonParser.parseString(contents.m_237523_()[0].toString());
                if (key.equals("omniverse.assembly.aspects_marker"))
                {
                    ArrayList<AspectTooltips.Cell> cells = new ArrayList<>();
                    json.getAsJsonObject().entrySet().forEach(e -> cells.add(new AspectTooltips.Cell(e.getKey(), e.getValue().getAsString())));
                    // The row width is half the screen but never below 50; a 300-wide screen gives
                    // 150, and an 80-wide screen gives 50.
                    elements.set(i, Either.right(new AspectTooltips.Data(List.of(new AspectTooltips.Row(Component.m_237119_(), cells)), Math.max(50, event.getScreenWidth() / 2))));
                }
                else if (key.equals("omniverse.assembly.ingredients_marker"))
                {
                    ArrayList<Ingredient> ingredients = new ArrayList<>();
                    json.getAsJsonArray().forEach(e -> ingredients.add(Ingredient.m_43917_(e)));
                    elements.set(i, Either.right(new Ingredients(ingredients)));
                }
            }
        }
    }

    public static class Registration
    {
        @SubscribeEvent
        public static void register(RegisterClientTooltipComponentFactoriesEvent event)
        {
            event.register(Ingredients.class, IngredientRenderer::new);
        }
    }

    public static class IngredientRenderer implements ClientTooltipComponent
    {
        private final Ingredients data;

        public IngredientRenderer(Ingredients data)
        {
            this.data = data;
        }

        @Override
        public int m_142103_()
        {
            // The height is the number of rows, rounded up, times 18; 9 ingredients give 2 rows
            // and a height of 36, and none give 0.
            return (data.ingredients().size() + 7) / 8 * 18;
        }

        @Override
        public int m_142069_(Font font)
        {
            // The width counts at most 8 icons, so 9 ingredients still give 144.
            return Math.min(8, data.ingredients().size()) * 18;
        }

        @Override
        public void m_183452_(Font font, int x, int y, GuiGraphics graphics)
        {
            for (int i = 0; i < data.ingredients().size(); i++)
            {
                ItemStack[] stacks = data.ingredients().get(i).m_43908_();
                if (stacks.length != 0)
                {
                    // All ingredients step to their next alternative together, once per second.
                    int chosen = (int) (Util.m_137550_() / 1000L % stacks.length);
                    // i % 8 picks the column and i / 8 picks the row, both in 18-pixel cells.
                    graphics.m_280480_(stacks[chosen], x + (i % 8) * 18, y + i / 8 * 18);
                    graphics.m_280370_(font, stacks[chosen], x + (i % 8) * 18, y + i / 8 * 18);
                }
            }
        }
    }
}
