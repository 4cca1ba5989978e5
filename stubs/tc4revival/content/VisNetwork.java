// Stand-in for the Thaumcraft 4 port: tc4revival.content.VisNetwork, only what dorvovo calls.
package tc4revival.content;

import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import tc4revival.aspect.Aspect;
import thaumcraft.api.visnet.VisEndpoint;

public class VisNetwork {
    private static final Map<VisEndpoint.Key, VisEndpoint> ENDPOINTS = new LinkedHashMap<>();
    private static final Map<VisEndpoint.Key, VisEndpoint> PARENTS = new HashMap<>();
    public static void register(VisEndpoint endpoint) { if (endpoint.key() != null) ENDPOINTS.put(endpoint.key(), endpoint); }
    public static void unregister(VisEndpoint endpoint) { ENDPOINTS.remove(endpoint.key()); PARENTS.remove(endpoint.key()); }
    public static Collection<VisEndpoint> endpoints() { return Collections.unmodifiableCollection(ENDPOINTS.values()); }
    public static VisEndpoint parent(VisEndpoint endpoint) { return PARENTS.get(endpoint.key()); }
    public static int consume(VisEndpoint endpoint, Aspect aspect, int amount) { return 0; }
    public static int drain(Level level, BlockPos pos, Aspect aspect, int amount) { return 0; }
}
