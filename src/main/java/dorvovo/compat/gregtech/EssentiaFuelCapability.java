/*
 * Registers essentia fuel as a GregTech recipe capability, so recipes can carry EssentiaFuel
 * contents with their own slot widget and serializer. CAP is the single instance. Its serializer
 * passes through values that are already EssentiaFuel and encodes them with EssentiaFuel.CODEC.
 * registerLookup lets recipe lookup index fuels by aspect through AspectKey. Viewer contents,
 * widget setup and modifier scaling all pass content through of, which throws on anything that is
 * not a fuel.
 */
package dorvovo.compat.gregtech;

import com.gregtechceu.gtceu.api.capability.recipe.IO;
import com.gregtechceu.gtceu.api.capability.recipe.RecipeCapability;
import com.gregtechceu.gtceu.api.recipe.GTRecipe;
import com.gregtechceu.gtceu.api.recipe.GTRecipeType;
import com.gregtechceu.gtceu.api.recipe.content.Content;
import com.gregtechceu.gtceu.api.recipe.content.ContentModifier;
import com.gregtechceu.gtceu.api.recipe.content.IContentSerializer;
import com.gregtechceu.gtceu.api.recipe.lookup.ingredient.AbstractMapIngredient;
import com.gregtechceu.gtceu.api.recipe.lookup.ingredient.MapIngredientTypeManager;
import com.gregtechceu.gtceu.api.recipe.ui.GTRecipeTypeUI;
import com.lowdragmc.lowdraglib.gui.widget.Widget;
import com.mojang.serialization.Codec;

import java.util.ArrayList;
import java.util.List;

public final class EssentiaFuelCapability
    extends RecipeCapability<EssentiaFuel> {
    public static final EssentiaFuelCapability CAP =
        new EssentiaFuelCapability();

    private EssentiaFuelCapability() {
        super("dorvovo_essentia", 0xB597E5, true, -1,
            new IContentSerializer<>() {
                @Override
                public EssentiaFuel of(Object value) {
                    // Performs no conversion: anything that is not already an EssentiaFuel throws.
                    if (value instanceof EssentiaFuel fuel) return fuel;
                    throw new IllegalArgumentException(
                        "Expected essentia fuel");
                }

                @Override
                public EssentiaFuel defaultValue() {
                    // Used when a default is needed: one unit of ignis.
                    return new EssentiaFuel("ignis", 1);
                }

                public Class<EssentiaFuel> contentClass() {
                    return EssentiaFuel.class;
                }

                public Codec<EssentiaFuel> codec() {
                    return EssentiaFuel.CODEC;
                }
            });
    }

    public static void registerLookup() {
        // Only the aspect goes into the key, so recipes that need the same aspect in different
        // amounts share one lookup entry.
        MapIngredientTypeManager.registerMapIngredient(EssentiaFuel.class,
            value -> new ArrayList<>(List.of(new AspectKey(value.aspect()))));
    }

    public boolean isRecipeSearchFilter() {
        return true;
    }

    public boolean doAddGuiSlots() {
        return true;
    }

    public List<Object> createXEIContainerContents(List<Content> contents,
                                                   GTRecipe recipe, IO io) {
        // Each recipe content becomes its EssentiaFuel value; non-fuel content throws here.
        return contents.stream().<Object>map(c -> of(c.content)).toList();
    }

    public Object createXEIContainer(List<?> contents) {
        return contents;
    }

    public Widget createWidget() {
        return new EssentiaFuelWidget();
    }

    public Class<? extends Widget> getWidgetClass() {
        return EssentiaFuelWidget.class;
    }

    public void applyWidgetInfo(Widget widget, int index, boolean isXEI,
                                IO io, GTRecipeTypeUI.RecipeHolder holder,
                                GTRecipeType type, GTRecipe recipe,
                                Content content, Object storage,
                                int recipeTier, int chanceTier) {
        // Null content and widgets of other types are skipped, leaving the widget unconfigured.
        if (widget instanceof EssentiaFuelWidget slot && content != null)
            slot.fuel(of(content.content), io);
    }

    @Override
    public EssentiaFuel copyInner(EssentiaFuel content) {
        // Returning the same instance is enough because the record's fields are final.
        return content;
    }

    @Override
    public EssentiaFuel copyWithModifier(EssentiaFuel content,
                                         ContentModifier modifier) {
        // The modified amount is cast to int and raised to 1 if it falls below, so a scaled-down
        // fuel never reaches zero and never trips the constructor check.
        return new EssentiaFuel(content.aspect(), Math.max(1,
            (int) modifier.apply(content.amount())));
    }

    /**
     * Lookup key equal for any two fuels of the same aspect, whatever their amounts; hash and
     * equals both use the aspect alone.
     */
    private static final class AspectKey extends AbstractMapIngredient {
        private final String aspect;

        private AspectKey(String aspect) {
            this.aspect = aspect;
        }

        protected int hash() {
            return aspect.hashCode();
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof AspectKey key && aspect.equals(key.aspect);
        }
    }
}
