// Stand-in for GregTech CEu: com.gregtechceu.gtceu.api.capability.recipe.RecipeCapability, only what dorvovo calls.
package com.gregtechceu.gtceu.api.capability.recipe;

import com.gregtechceu.gtceu.api.recipe.content.ContentModifier;
import com.gregtechceu.gtceu.api.recipe.content.IContentSerializer;
import com.lowdragmc.lowdraglib.gui.widget.Widget;

public abstract class RecipeCapability<T> {
    public final String name;
    public final IContentSerializer<T> serializer;
    protected RecipeCapability(String name, int color, boolean doRenderSlot, int sortIndex, IContentSerializer<T> serializer) { this.name = name; this.serializer = serializer; }
    public T of(Object o) { return serializer.of(o); }
    public T copyInner(T content) { return content; }
    /**
     * Ignores the modifier and returns the content as given; GregTech scales the recipe amounts by
     * it.
     */
    public T copyWithModifier(T content, ContentModifier modifier) { return content; }
    public String slotName(IO io, int index) { return name + "_" + io.name().toLowerCase() + "_" + index; }
    public Widget createWidget() { return new Widget(0, 0, 18, 18); }
}
