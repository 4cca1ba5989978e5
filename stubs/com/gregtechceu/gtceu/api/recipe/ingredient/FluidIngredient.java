// Stand-in for GregTech CEu: com.gregtechceu.gtceu.api.recipe.ingredient.FluidIngredient, only what dorvovo calls.
package com.gregtechceu.gtceu.api.recipe.ingredient;

import java.util.List;
import net.minecraft.world.level.material.Fluid;
import net.minecraftforge.fluids.FluidStack;

public class FluidIngredient {
    public static final FluidIngredient EMPTY = new FluidIngredient(List.of());
    private final List<FluidStack> stacks;
    protected FluidIngredient(List<FluidStack> stacks) { this.stacks = stacks; }
    public static FluidIngredient of(FluidStack... stacks) { return new FluidIngredient(List.of(stacks)); }
    public static FluidIngredient of(Fluid fluid, int amount) { return of(new FluidStack(fluid, amount)); }
    public FluidStack[] getStacks() { return stacks.toArray(new FluidStack[0]); }
}
