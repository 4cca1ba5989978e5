// Stand-in for Create 6: com.simibubi.create.api.contraption.storage.fluid.MountedFluidStorage, only what dorvovo calls.
package com.simibubi.create.api.contraption.storage.fluid;

import net.minecraftforge.fluids.capability.IFluidHandler;

public abstract class MountedFluidStorage implements IFluidHandler {}
