// Stand-in for the Thaumcraft 4 port's API: thaumcraft.api.devices.VisChargingTargets, only what dorvovo calls.
package thaumcraft.api.devices;

import java.util.*;
import java.util.function.Function;
import net.minecraft.world.level.block.entity.BlockEntity;
import tc4revival.aspect.Aspect;
import tc4revival.content.WorkbenchChargerBlockEntity;

public class VisChargingTargets {
    public record Context(WorkbenchChargerBlockEntity source, BlockEntity target) {}
    public interface Payment { BlockEntity target(); WorkbenchChargerBlockEntity source(); int pay(Aspect aspect, Integer amount); }
    public interface Charger { boolean charge(Payment payment); }
    private static final Map<String, Function<Context, Optional<Charger>>> HANDLERS = new LinkedHashMap<>();
    public static void register(String id, int priority, Function<Context, Optional<Charger>> handler) { HANDLERS.put(id, handler); }
    public static Optional<Charger> find(Context context) { for (var h : HANDLERS.values()) { var c = h.apply(context); if (c.isPresent()) return c; } return Optional.empty(); }
}
