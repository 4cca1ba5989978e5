// Stand-in for GregTech CEu: com.gregtechceu.gtceu.integration.xei.widgets.GTOreByProduct, only what dorvovo calls.
package com.gregtechceu.gtceu.integration.xei.widgets;

import java.util.ArrayList;
import java.util.List;
import com.gregtechceu.gtceu.api.data.chemical.material.Material;
import com.gregtechceu.gtceu.api.recipe.content.Content;
import com.gregtechceu.gtceu.integration.xei.entry.fluid.FluidEntryList;
import com.gregtechceu.gtceu.integration.xei.entry.item.ItemEntryList;
import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;
import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;

public class GTOreByProduct {
    protected final List<ItemEntryList> itemInputs = new ArrayList<>();
    protected NonNullList<ItemStack> itemOutputs;
    protected final List<FluidEntryList> fluidInputs = new ArrayList<>();
    private final Int2ObjectMap<Content> chances = new Int2ObjectOpenHashMap<>();
    private boolean hasChemBath;
    protected final Material material;
    /**
     * Only keeps the material; GregTech's constructor fills the inputs, outputs and chances from
     * the material's ore processing.
     */
    public GTOreByProduct(Material material) { this.material = material; }
}
