// Stand-in for the Thaumcraft 4 port's API: thaumcraft.api.golems.GolemLocations, only what dorvovo calls.
package thaumcraft.api.golems;

import java.util.*;
import java.util.function.Function;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.phys.Vec3;
import thaumcraft.api.aspects.IEssentiaStorage;

public class GolemLocations {
    public record Target(Vec3 point, Direction face, Object items, Object fluids, IEssentiaStorage essentia) {}
    public interface Resolver { Target resolve(ServerLevel level, UUID id, BlockPos local, Direction side); }
    private static final Map<ResourceLocation, Resolver> RESOLVERS = new LinkedHashMap<>();
    public static void register(ResourceLocation provider, Resolver resolver) { RESOLVERS.put(provider, resolver); }
    public static Resolver resolver(ResourceLocation provider) { return RESOLVERS.get(provider); }
    public static GolemAnchor bindMoving(ServerLevel level, ResourceLocation provider, UUID structure, BlockPos local, Direction face) { return new GolemAnchor(provider, structure, local, face); }
    public static void mount(ServerLevel level, ResourceLocation provider, UUID structure, Map<BlockPos, BlockPos> positions) {}
    public static void unmount(ServerLevel level, ResourceLocation provider, UUID structure, Function<BlockPos, BlockPos> positions, Function<Direction, Direction> directions) {}
}
