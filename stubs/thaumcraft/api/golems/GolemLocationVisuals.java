// Stand-in for the Thaumcraft 4 port's API: thaumcraft.api.golems.GolemLocationVisuals, only what dorvovo calls.
package thaumcraft.api.golems;

import java.util.*;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class GolemLocationVisuals {
    public record Frame(Vec3 center, Vec3 normal, Vec3 up) {}
    public interface Resolver { Frame frame(Level level, CompoundTag view, float partial); }
    private static final Map<ResourceLocation, Resolver> RESOLVERS = new LinkedHashMap<>();
    public static void register(ResourceLocation provider, Resolver resolver) { RESOLVERS.put(provider, resolver); }
    public static Resolver resolver(ResourceLocation provider) { return RESOLVERS.get(provider); }
}
