// Stand-in for the Thaumcraft 4 port: tc4revival.aspect.entity.EntityAspects, only what dorvovo calls.
package tc4revival.aspect.entity;

import java.util.Optional;
import net.minecraft.world.entity.Entity;
import tc4revival.aspect.AspectAmounts;

public class EntityAspects {
    public record Result(AspectAmounts aspects) {}
    public static Optional<Result> resolve(Entity entity) { return Optional.empty(); }
}
