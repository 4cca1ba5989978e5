// Stand-in for the Thaumcraft 4 port: tc4revival.content.EssentiaVessel, only what dorvovo calls.
package tc4revival.content;

import tc4revival.aspect.Aspect;

public interface EssentiaVessel {
    default Aspect aspect() { return null; }
    default int amount() { return 0; }
    default boolean accepts(Aspect aspect) { return false; }
    default int addToContainer(Aspect aspect, int amount) { return amount; }
    default boolean contains(Aspect aspect, int amount) { return false; }
    default boolean takeFromContainer(Aspect aspect, int amount) { return false; }
}
