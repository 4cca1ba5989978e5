// Stand-in for Create 6: com.simibubi.create.content.processing.recipe.ProcessingOutput, only what dorvovo calls.
package com.simibubi.create.content.processing.recipe;

import java.util.Random;
import net.minecraft.world.item.ItemStack;

public class ProcessingOutput {
    public static final ProcessingOutput EMPTY = new ProcessingOutput(ItemStack.f_41583_, 1);
    private static final Random R = new Random();
    private final ItemStack stack;
    private final float chance;
    public ProcessingOutput(ItemStack stack, float chance) { this.stack = stack; this.chance = chance; }
    public ItemStack getStack() { return stack; }
    public float getChance() { return chance; }
    /**
     * One roll for the whole stack; Create rolls each item separately.
     */
    public ItemStack rollOutput() { return chance >= 1 || R.nextFloat() < chance ? stack.m_41777_() : ItemStack.f_41583_; }
}
