// Stand-in for the Thaumcraft 4 port's API: thaumcraft.api.wands.WandPropertyLayers, only what dorvovo calls.
package thaumcraft.api.wands;

import java.util.*;
import java.util.function.BiFunction;
import tc4revival.content.WandParts;

public class WandPropertyLayers {
    public record CapacityLayer(String id, int priority, Set<String> rods, BiFunction<WandParts.Rod, Integer, OptionalInt> capacity) {}
    private static final List<CapacityLayer> CAPACITY = new ArrayList<>();
    public static void registerCapacity(String id, int priority, Set<String> rods, BiFunction<WandParts.Rod, Integer, OptionalInt> capacity) { CAPACITY.removeIf(l -> l.id().equals(id)); CAPACITY.add(new CapacityLayer(id, priority, Set.copyOf(rods), capacity)); CAPACITY.sort(Comparator.comparingInt(CapacityLayer::priority).reversed()); }
    public static int capacity(WandParts.Rod rod, int base) { for (CapacityLayer l : CAPACITY) if (l.rods().contains(rod.tag)) { OptionalInt v = l.capacity().apply(rod, base); if (v.isPresent()) return v.getAsInt(); } return base; }
}
