// Stand-in for CoFH Lib: cofh.lib.common.inventory.wrapper.InvWrapperCoFH, only what dorvovo calls.
package cofh.lib.common.inventory.wrapper;

import net.minecraftforge.items.IItemHandlerModifiable;

public class InvWrapperCoFH {
    protected final IItemHandlerModifiable inventory;

    public InvWrapperCoFH(IItemHandlerModifiable inventory) {
        this.inventory = inventory;
    }
}
