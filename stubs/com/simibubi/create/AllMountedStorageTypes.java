// Stand-in for Create 6: com.simibubi.create.AllMountedStorageTypes, only what dorvovo calls.
package com.simibubi.create;

import com.simibubi.create.api.contraption.storage.item.MountedItemStorageType;
import java.util.function.Supplier;

public class AllMountedStorageTypes {
    public static final Supplier<MountedItemStorageType<?>> SIMPLE = () -> null, DEPOT = () -> null;
}
