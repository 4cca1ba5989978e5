// Stand-in for the Thaumcraft 4 port's API: thaumcraft.api.aspects.IEssentiaStorage, only what dorvovo calls.
package thaumcraft.api.aspects;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.AspectAmounts;

public interface IEssentiaStorage {
    default AspectAmounts contents() { return new AspectAmounts(); }
    default int capacity(Aspect aspect) { return 0; }
    default int totalCapacity() { return 0; }
    default int insert(Aspect aspect, int amount, boolean simulate) { return 0; }
    default int extract(Aspect aspect, int amount, boolean simulate) { return 0; }
}
