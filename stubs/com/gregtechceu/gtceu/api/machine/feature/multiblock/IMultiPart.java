// Stand-in for GregTech CEu: com.gregtechceu.gtceu.api.machine.feature.multiblock.IMultiPart, only what dorvovo calls.
package com.gregtechceu.gtceu.api.machine.feature.multiblock;

public interface IMultiPart {
}
