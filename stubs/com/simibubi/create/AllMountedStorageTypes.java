// Stand-in for Create 6: com.simibubi.create.AllMountedStorageTypes, only what dorvovo calls.
package com.simibubi.create;

import com.simibubi.create.api.contraption.storage.item.MountedItemStorageType;
import java.util.function.Supplier;

public class AllMountedStorageTypes {
    private static final MountedItemStorageType<?> SIMPLE_TYPE = new MountedItemStorageType<>() {}, DEPOT_TYPE = new MountedItemStorageType<>() {};
    /** A block's item slots carried as they are; a depot's one held stack. */
    public static final Supplier<MountedItemStorageType<?>> SIMPLE = () -> SIMPLE_TYPE, DEPOT = () -> DEPOT_TYPE;
}
