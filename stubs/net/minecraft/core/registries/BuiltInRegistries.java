// Stand-in for Minecraft 1.20.1: net.minecraft.core.registries.BuiltInRegistries, only what dorvovo calls.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.block.Block;

public class BuiltInRegistries {
    /**
     * Unknown ids give null here, whereas the game's block and item registries default to air.
     */
    public static final Registry<Block> f_256975_ = new Registry<>(Registries.f_256747_);
    public static final Registry<Item> f_257033_ = new Registry<>(Registries.f_256913_);
    public static final Registry<RecipeType<?>> f_256990_ = new Registry<>(Registries.f_256954_);
    public static final Registry<RecipeSerializer<?>> f_256769_ = new Registry<>(Registries.f_256764_);
}
