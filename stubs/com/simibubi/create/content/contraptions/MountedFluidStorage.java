// Stand-in for Create 0.5.1: com.simibubi.create.content.contraptions.MountedFluidStorage, only what dorvovo calls.
package com.simibubi.create.content.contraptions;

import net.minecraftforge.fluids.capability.IFluidHandler;

public class MountedFluidStorage {
    /**
     * Always false in this stub; Create's reports whether a storage was actually captured.
     */
    public boolean isValid() { return false; }
    public IFluidHandler getFluidHandler() { return null; }
}
