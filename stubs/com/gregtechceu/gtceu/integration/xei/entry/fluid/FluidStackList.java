// Stand-in for GregTech CEu: com.gregtechceu.gtceu.integration.xei.entry.fluid.FluidStackList, only what dorvovo calls.
package com.gregtechceu.gtceu.integration.xei.entry.fluid;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import net.minecraftforge.fluids.FluidStack;

public class FluidStackList implements FluidEntryList {
    private final List<FluidStack> stacks = new ArrayList<>();
    public static FluidStackList of(FluidStack stack) { FluidStackList list = new FluidStackList(); list.stacks.add(stack); return list; }
    public static FluidStackList of(Collection<FluidStack> stacks) { FluidStackList list = new FluidStackList(); list.stacks.addAll(stacks); return list; }
    @Override public List<FluidStack> getStacks() { return stacks; }
}
