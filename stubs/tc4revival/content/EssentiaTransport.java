// Stand-in for the Thaumcraft 4 port: tc4revival.content.EssentiaTransport, only what dorvovo calls.
package tc4revival.content;

import net.minecraft.core.Direction;
import tc4revival.aspect.Aspect;

public interface EssentiaTransport {
    default boolean connectable(Direction side) { return false; }
    default boolean canInput(Direction side) { return false; }
    default boolean canOutput(Direction side) { return false; }
    default int suction(Direction side) { return 0; }
    default Aspect suctionType(Direction side) { return null; }
    default int minimumSuction() { return 0; }
    default Aspect essentiaType(Direction side) { return null; }
    default int essentiaAmount(Direction side) { return 0; }
    default int takeEssentia(Aspect aspect, int amount, Direction side) { return 0; }
    default int addEssentia(Aspect aspect, int amount, Direction side) { return 0; }
}
