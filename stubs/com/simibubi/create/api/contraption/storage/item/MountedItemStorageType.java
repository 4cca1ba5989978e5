// Stand-in for Create 6: com.simibubi.create.api.contraption.storage.item.MountedItemStorageType, only what dorvovo calls.
package com.simibubi.create.api.contraption.storage.item;

import com.simibubi.create.api.registry.SimpleRegistry;
import net.minecraft.world.level.block.Block;

public abstract class MountedItemStorageType<T extends MountedItemStorage> {
    public static final SimpleRegistry<Block, MountedItemStorageType<?>> REGISTRY = SimpleRegistry.create();
}
