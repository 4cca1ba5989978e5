// Stand-in for Registrate: com.tterrag.registrate.util.entry.BlockEntry, only what dorvovo calls.
package com.tterrag.registrate.util.entry;

import java.util.function.Supplier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Holds the block itself; Registrate's entry resolves it through a registry object.
 */
public class BlockEntry<T extends Block> implements Supplier<T> {
    private final T block;
    public BlockEntry(T block) { this.block = block; }
    public T get() { return block; }
    public BlockState getDefaultState() { return block.m_49966_(); }
    public boolean has(BlockState state) { return state != null && state.m_60734_() == block; }
    public ItemStack asStack() { return new ItemStack(block); }
    public ItemStack asStack(int count) { return new ItemStack(block, count); }
    public boolean isIn(ItemStack stack) { return stack != null && stack.m_41720_() == block.m_5456_(); }
}
