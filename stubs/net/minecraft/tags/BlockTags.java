// Stand-in for Minecraft 1.20.1: net.minecraft.tags.BlockTags, only what dorvovo calls.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

public class BlockTags {
    public static final TagKey<Block> f_13061_ = create("base_stone_overworld"), f_144284_ = create("needs_diamond_tool"), f_144274_ = create("dirt"), f_13035_ = create("leaves"), f_278411_ = create("replaceable_by_trees");
    public static TagKey<Block> create(ResourceLocation id) { return TagKey.m_203882_(Registries.f_256747_, id); }
    private static TagKey<Block> create(String name) { return create(new ResourceLocation("minecraft", name)); }
}
