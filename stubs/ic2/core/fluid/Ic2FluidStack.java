// Stand-in for IC2: ic2.core.fluid.Ic2FluidStack, only what dorvovo calls.
package ic2.core.fluid;

public class Ic2FluidStack {
    private final int amountMb;

    public Ic2FluidStack(int amountMb) {
        this.amountMb = amountMb;
    }

    public boolean isEmpty() { return amountMb <= 0; }
    public int getAmountMb() { return amountMb; }
}
