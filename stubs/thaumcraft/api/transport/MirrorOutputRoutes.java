// Stand-in for the Thaumcraft 4 port's API: thaumcraft.api.transport.MirrorOutputRoutes, only what dorvovo calls.
package thaumcraft.api.transport;

import java.util.*;
import net.minecraft.world.item.ItemStack;
import tc4revival.content.ItemMirrorBlockEntity;

public class MirrorOutputRoutes {
    public interface Route { OptionalInt output(ItemMirrorBlockEntity mirror, ItemStack offered); }
    private static final Map<String, Route> ROUTES = new LinkedHashMap<>();
    public static void register(String id, int priority, Route route) { ROUTES.put(id, route); }
    public static Map<String, Route> routes() { return Collections.unmodifiableMap(ROUTES); }
}
