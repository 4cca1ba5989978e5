// Stand-in for GregTech CEu: com.gregtechceu.gtceu.integration.xei.entry.fluid.FluidEntryList, only what dorvovo calls.
package com.gregtechceu.gtceu.integration.xei.entry.fluid;

import java.util.List;
import net.minecraftforge.fluids.FluidStack;

public interface FluidEntryList {
    List<FluidStack> getStacks();
}
