// Stand-in for the Thaumcraft 4 port's API: thaumcraft.api.wands.WandActors, only what dorvovo calls.
package thaumcraft.api.wands;

import java.util.*;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public class WandActors {
    public record Origin(Object kind, Entity entity) {}
    public record ActorContext(Entity actor, Optional<Origin> origin) {}
    private static final Map<Player, Entity> BOUND = new WeakHashMap<>();
    public static void bind(Player actor, Entity owner) { BOUND.put(actor, owner); }
    public static Entity resolve(Entity entity) { return entity instanceof Player p && BOUND.containsKey(p) ? BOUND.get(p) : entity; }
    public static <T extends Entity> ActorContext resolveContext(T entity) { Entity owner = entity instanceof Player p ? BOUND.get(p) : null; return new ActorContext(entity, owner == null ? Optional.empty() : Optional.of(new Origin(owner.getClass().getName(), owner))); }
}
