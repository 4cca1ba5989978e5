// Stand-in for Create 6: com.simibubi.create.api.contraption.storage.item.MountedItemStorage, only what dorvovo calls.
package com.simibubi.create.api.contraption.storage.item;

import net.minecraftforge.items.IItemHandlerModifiable;

public abstract class MountedItemStorage implements IItemHandlerModifiable {
    public final MountedItemStorageType<?> type;
    protected MountedItemStorage(MountedItemStorageType<?> type) { this.type = type; }
}
