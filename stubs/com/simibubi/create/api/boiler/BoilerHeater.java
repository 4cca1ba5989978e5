// Stand-in for Create 6: com.simibubi.create.api.boiler.BoilerHeater, only what dorvovo calls.
package com.simibubi.create.api.boiler;

import com.simibubi.create.api.registry.SimpleRegistry;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

@FunctionalInterface
public interface BoilerHeater {
    SimpleRegistry<Block, BoilerHeater> REGISTRY = SimpleRegistry.create();
    float getHeat(Level level, BlockPos pos, BlockState state);
}
