// Stand-in for the Thaumcraft 4 port's API: thaumcraft.api.aspects.EssentiaSmelter, only what dorvovo calls.
package thaumcraft.api.aspects;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.AspectAmounts;

public interface EssentiaSmelter {
    default AspectAmounts smeltedAspects() { return new AspectAmounts(); }
    default int extractSmelted(Aspect aspect, int amount, boolean simulate) { return 0; }
    default int exportInterval() { return 20; }
    default int alembicLimit() { return 0; }
}
