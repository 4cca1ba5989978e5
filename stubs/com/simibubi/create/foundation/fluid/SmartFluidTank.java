// Stand-in for Create 6: com.simibubi.create.foundation.fluid.SmartFluidTank, only what dorvovo calls.
package com.simibubi.create.foundation.fluid;

import net.minecraftforge.fluids.FluidStack;

public class SmartFluidTank {
    private FluidStack fluid = FluidStack.EMPTY;
    public FluidStack getFluid() { return fluid; }
    public void setFluid(FluidStack stack) { fluid = stack; }
}
