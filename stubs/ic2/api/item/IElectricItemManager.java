// Stand-in for IC2: ic2.api.item.IElectricItemManager, only what dorvovo calls.
package ic2.api.item;

import net.minecraft.world.item.ItemStack;

public interface IElectricItemManager {
    double discharge(ItemStack stack, double amount, int tier, boolean ignoreTransferLimit, boolean externally, boolean simulate);
}
