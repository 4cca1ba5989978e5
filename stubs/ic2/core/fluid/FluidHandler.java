// Stand-in for IC2: ic2.core.fluid.FluidHandler, only what dorvovo calls.
package ic2.core.fluid;

import org.apache.commons.lang3.mutable.MutableObject;
import net.minecraft.world.item.ItemStack;

public final class FluidHandler {
    /**
     * Always null here, so no fluid is ever drained, unlike IC2, which drains the item's fluid.
     */
    public static Ic2FluidStack drainMb(ItemStack stack, int maxAmount, boolean simulate, MutableObject<ItemStack> containerOut) {
        return null;
    }
}
