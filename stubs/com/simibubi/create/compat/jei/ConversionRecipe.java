// Stand-in for Create 6: com.simibubi.create.compat.jei.ConversionRecipe, only what dorvovo calls.
package com.simibubi.create.compat.jei;

import net.minecraft.world.item.ItemStack;

public class ConversionRecipe {
    private final ItemStack input, output;
    private ConversionRecipe(ItemStack input, ItemStack output) { this.input = input; this.output = output; }
    public static ConversionRecipe create(ItemStack from, ItemStack to) { return new ConversionRecipe(from, to); }
}
