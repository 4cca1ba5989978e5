// Stand-in for the Thaumcraft 4 port's API: thaumcraft.api.aspects.RevealingTargets, only what dorvovo calls.
package thaumcraft.api.aspects;

import java.util.*;
import java.util.function.UnaryOperator;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import tc4revival.content.RevealedAspectContainer;

public class RevealingTargets {
    public record Target(Vec3 point, BlockPos local, Direction face, boolean uncovered, RevealedAspectContainer container, UnaryOperator<Vec3> toWorld) {}
    public interface Finder { Target find(Player player, Vec3 eye, Vec3 end, float partial); }
    private static final Map<ResourceLocation, Finder> FINDERS = new LinkedHashMap<>();
    public static void register(ResourceLocation id, Finder finder) { FINDERS.put(id, finder); }
    public static Map<ResourceLocation, Finder> finders() { return Collections.unmodifiableMap(FINDERS); }
}
