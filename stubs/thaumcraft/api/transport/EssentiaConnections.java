// Stand-in for the Thaumcraft 4 port's API: thaumcraft.api.transport.EssentiaConnections, only what dorvovo calls.
package thaumcraft.api.transport;

import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.entity.BlockEntity;

public class EssentiaConnections {
    public enum Decision { CONNECT, DISCONNECT, PASS }
    public record Context(BlockEntity tube, Direction side, BlockPos pos, BlockEntity neighbor) {}
    public interface Rule { Decision decide(Context context); }
    private static final Map<String, Rule> RULES = new LinkedHashMap<>();
    public static void register(String id, int priority, Rule rule) { RULES.put(id, rule); }
    public static Decision decide(Context context) { for (Rule r : RULES.values()) { Decision d = r.decide(context); if (d != Decision.PASS) return d; } return Decision.PASS; }
}
