// Stand-in for GregTech CEu: com.gregtechceu.gtceu.api.machine.multiblock.part.TieredIOPartMachine, only what dorvovo calls.
package com.gregtechceu.gtceu.api.machine.multiblock.part;

import com.gregtechceu.gtceu.api.capability.recipe.IO;
import com.gregtechceu.gtceu.api.machine.IMachineBlockEntity;
import com.gregtechceu.gtceu.api.machine.MetaMachine;
import com.gregtechceu.gtceu.api.machine.feature.multiblock.IMultiPart;
import com.lowdragmc.lowdraglib.syncdata.field.ManagedFieldHolder;

public class TieredIOPartMachine extends MetaMachine implements IMultiPart {
    protected static final ManagedFieldHolder MANAGED_FIELD_HOLDER = new ManagedFieldHolder(TieredIOPartMachine.class, MetaMachine.MANAGED_FIELD_HOLDER);
    protected final int tier;
    protected final IO io;
    protected boolean workingEnabled = true;

    public TieredIOPartMachine(IMachineBlockEntity holder, int tier, IO io) { super(holder); this.tier = tier; this.io = io; }
    @Override public ManagedFieldHolder getFieldHolder() { return MANAGED_FIELD_HOLDER; }
    public int getTier() { return tier; }
    public IO getIo() { return io; }
    public boolean isWorkingEnabled() { return workingEnabled; }
    public void setWorkingEnabled(boolean workingEnabled) { this.workingEnabled = workingEnabled; }
}
