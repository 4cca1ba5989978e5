// Stand-in for the Thaumcraft 4 port's API: thaumcraft.api.aspects.MobileEssentiaSources, only what dorvovo calls.
package thaumcraft.api.aspects;

import java.util.*;
import java.util.function.BiFunction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import tc4revival.content.EssentiaSource;

public class MobileEssentiaSources {
    public record Located(Vec3 position, EssentiaSource source) {}
    private static final Map<ResourceLocation, BiFunction<Level, AABB, List<Located>>> SOURCES = new LinkedHashMap<>();
    public static void register(ResourceLocation id, BiFunction<Level, AABB, List<Located>> source) { SOURCES.put(id, source); }
    public static List<Located> find(Level level, AABB bounds) { List<Located> out = new ArrayList<>(); for (var s : SOURCES.values()) out.addAll(s.apply(level, bounds)); return out; }
}
