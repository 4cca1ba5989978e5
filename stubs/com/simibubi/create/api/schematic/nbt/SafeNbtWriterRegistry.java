// Stand-in for Create 6: com.simibubi.create.api.schematic.nbt.SafeNbtWriterRegistry, only what dorvovo calls.
package com.simibubi.create.api.schematic.nbt;

import com.simibubi.create.api.registry.SimpleRegistry;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;

public class SafeNbtWriterRegistry {
    public static final SimpleRegistry<BlockEntityType<?>, SafeNbtWriter> REGISTRY = SimpleRegistry.create();
    @FunctionalInterface public interface SafeNbtWriter { void writeSafe(BlockEntity be, CompoundTag tag); }
}
