// Stand-in for IC2: ic2.api.item.ElectricItem, only what dorvovo calls.
package ic2.api.item;

public final class ElectricItem {
    /**
     * Always discharges nothing here, unlike IC2's manager, which returns the energy actually
     * drawn.
     */
    public static IElectricItemManager manager = (stack, amount, tier, ignoreTransferLimit, externally, simulate) -> 0;
}
