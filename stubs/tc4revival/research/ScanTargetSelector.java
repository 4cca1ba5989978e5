// Stand-in for the Thaumcraft 4 port: tc4revival.research.ScanTargetSelector, only what dorvovo calls.
package tc4revival.research;

import java.util.*;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class ScanTargetSelector {
    public record Selection(String target, Component name, Vec3 point, int range) {}
    public interface EntitySurface { boolean supports(Entity entity); Optional<Selection> select(ServerPlayer player, Entity entity); }
    private static final Map<ResourceLocation, EntitySurface> SURFACES = new LinkedHashMap<>();
    public static void registerEntitySurface(ResourceLocation id, EntitySurface surface) { SURFACES.put(id, surface); }
    public static Optional<Selection> select(ServerPlayer player, Entity entity) { for (EntitySurface s : SURFACES.values()) if (s.supports(entity)) return s.select(player, entity); return Optional.empty(); }
}
