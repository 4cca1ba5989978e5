// Stand-in for GregTech CEu: com.gregtechceu.gtceu.api.machine.IMachineBlockEntity, only what dorvovo calls.
package com.gregtechceu.gtceu.api.machine;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public interface IMachineBlockEntity {
    MetaMachine getMetaMachine();
    default Level level() { return null; }
    default BlockPos pos() { return null; }
}
