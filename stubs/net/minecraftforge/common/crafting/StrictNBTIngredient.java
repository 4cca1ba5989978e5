// Stand-in for Forge 1.20.1: net.minecraftforge.common.crafting.StrictNBTIngredient, only what dorvovo calls.
package net.minecraftforge.common.crafting;

import java.util.stream.Stream;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;

public class StrictNBTIngredient extends Ingredient {
    private final ItemStack stack;
    protected StrictNBTIngredient(ItemStack stack) { super(Stream.of(new Ingredient.ItemValue(stack))); this.stack = stack; }
    public static StrictNBTIngredient of(ItemStack stack) { return new StrictNBTIngredient(stack); }
    @Override public boolean test(ItemStack input) { return input != null && ItemStack.m_150942_(stack, input); }
    @Override public boolean isSimple() { return false; }
}
