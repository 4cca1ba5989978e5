// Stand-in for Create 0.5.1: com.simibubi.create.content.contraptions.MountedStorage, only what dorvovo calls.
package com.simibubi.create.content.contraptions;

import net.minecraftforge.items.IItemHandlerModifiable;

public class MountedStorage {
    /**
     * Always false in this stub; Create's reports whether a storage was actually captured.
     */
    public boolean isValid() { return false; }
    public IItemHandlerModifiable getItemHandler() { return null; }
}
