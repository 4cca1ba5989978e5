// Stand-in for the Thaumcraft 4 port's API: thaumcraft.api.nodes.NodeObservation, only what dorvovo calls.
package thaumcraft.api.nodes;

import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import tc4revival.content.AuraNodeBlockEntity;

public class NodeObservation {
    public record State(ServerLevel level, BlockPos position, String identity, CompoundTag saved, CompoundTag live, int lock) {}
    public interface Observer { void observe(AuraNodeBlockEntity node, int lock); }
    private static final Map<String, Observer> OBSERVERS = new LinkedHashMap<>();
    public static void observeLoadedNodes(String id, int interval, Observer observer) { OBSERVERS.put(id, observer); }
    public static Map<String, Observer> observers() { return Collections.unmodifiableMap(OBSERVERS); }
}
