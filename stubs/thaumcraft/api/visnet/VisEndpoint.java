// Stand-in for the Thaumcraft 4 port's API: thaumcraft.api.visnet.VisEndpoint, only what dorvovo calls.
package thaumcraft.api.visnet;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import tc4revival.aspect.Aspect;

public interface VisEndpoint {
    record Key(BlockPos position, ResourceLocation id) {}
    Key key();
    Level level();
    Vec3 point();
    default boolean valid() { return true; }
    default int range() { return 8; }
    default boolean source() { return false; }
    default boolean relay() { return false; }
    default boolean connectsTo(VisEndpoint other) { return true; }
    default void parentChanged(VisEndpoint parent) {}
    default void consumed(Aspect aspect, int amount) {}
}
