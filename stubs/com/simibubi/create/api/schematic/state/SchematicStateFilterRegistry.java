// Stand-in for Create 6: com.simibubi.create.api.schematic.state.SchematicStateFilterRegistry, only what dorvovo calls.
package com.simibubi.create.api.schematic.state;

import com.simibubi.create.api.registry.SimpleRegistry;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class SchematicStateFilterRegistry {
    public static final SimpleRegistry<Block, StateFilter> REGISTRY = SimpleRegistry.create();
    @FunctionalInterface public interface StateFilter { BlockState filterStates(BlockEntity be, BlockState state); }
}
