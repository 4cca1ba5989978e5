// Stand-in for Create 6: com.simibubi.create.api.schematic.requirement.SchematicRequirementRegistries, only what dorvovo calls.
package com.simibubi.create.api.schematic.requirement;

import com.simibubi.create.api.registry.SimpleRegistry;
import com.simibubi.create.content.schematics.requirement.ItemRequirement;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class SchematicRequirementRegistries {
    public static final SimpleRegistry<Block, BlockRequirement> BLOCKS = SimpleRegistry.create();
    @FunctionalInterface public interface BlockRequirement { ItemRequirement getRequiredItems(BlockState state, BlockEntity blockEntity); }
}
