// Stand-in for the Thaumcraft 4 port: tc4revival.content.VisNetwork, only what dorvovo calls.
package tc4revival.content;

import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.Vec3;
import tc4revival.aspect.Aspect;
import thaumcraft.api.visnet.VisEndpoint;

public class VisNetwork {
    private static final Map<VisEndpoint.Key, VisEndpoint> ENDPOINTS = new LinkedHashMap<>();
    private static final Map<VisEndpoint.Key, VisEndpoint> PARENTS = new HashMap<>();
    /** An aura node seen as the source end of a link. */
    private record Node(AuraNodeBlockEntity node) implements VisEndpoint {
        public Key key() { return new Key(node.m_58899_(), null); }
        public Level level() { return node.m_58904_(); }
        public Vec3 point() { return Vec3.m_82512_(node.m_58899_()); }
        public boolean source() { return true; }
    }
    public static void register(VisEndpoint endpoint) { if (endpoint.key() != null) ENDPOINTS.put(endpoint.key(), endpoint); }
    public static void unregister(VisEndpoint endpoint) { ENDPOINTS.remove(endpoint.key()); PARENTS.remove(endpoint.key()); }
    public static Collection<VisEndpoint> endpoints() { return Collections.unmodifiableCollection(ENDPOINTS.values()); }
    public static VisEndpoint parent(VisEndpoint endpoint) { return PARENTS.get(endpoint.key()); }
    /** Draws from the nodes within the endpoint's range that it links to, nearest first; the nearest linked node is its parent. */
    public static int consume(VisEndpoint endpoint, Aspect aspect, int amount) {
        if (!endpoint.valid()) return 0;
        int got = 0; VisEndpoint parent = null;
        for (AuraNodeBlockEntity node : nodes(endpoint.level(), endpoint.point(), endpoint.range())) {
            Node source = new Node(node);
            if (!endpoint.connectsTo(source)) continue;
            if (parent == null) parent = source;
            got += take(node, aspect, amount - got);
        }
        if (!Objects.equals(parent, PARENTS.get(endpoint.key()))) { if (parent == null) PARENTS.remove(endpoint.key()); else PARENTS.put(endpoint.key(), parent); endpoint.parentChanged(parent); }
        if (got > 0) endpoint.consumed(aspect, got);
        return got;
    }
    /** Draws from the nodes within the default endpoint range of the block, nearest first. */
    public static int drain(Level level, BlockPos pos, Aspect aspect, int amount) {
        int got = 0;
        for (AuraNodeBlockEntity node : nodes(level, Vec3.m_82512_(pos), 8)) got += take(node, aspect, amount - got);
        return got;
    }
    private static List<AuraNodeBlockEntity> nodes(Level level, Vec3 at, int range) {
        List<AuraNodeBlockEntity> found = new ArrayList<>();
        if (level == null || at == null) return found;
        for (int x = (int) Math.floor(at.f_82479_ - range) >> 4; x <= (int) Math.floor(at.f_82479_ + range) >> 4; x++)
            for (int z = (int) Math.floor(at.f_82481_ - range) >> 4; z <= (int) Math.floor(at.f_82481_ + range) >> 4; z++)
                for (BlockEntity be : level.m_6325_(x, z).m_62954_().values())
                    if (be instanceof AuraNodeBlockEntity node && !node.m_58901_() && Vec3.m_82512_(node.m_58899_()).m_82557_(at) <= range * range) found.add(node);
        found.sort(Comparator.comparingDouble(node -> Vec3.m_82512_(node.m_58899_()).m_82557_(at)));
        return found;
    }
    private static int take(AuraNodeBlockEntity node, Aspect aspect, int amount) {
        int got = Math.min(amount, node.aspects().amount(aspect));
        if (got <= 0) return 0;
        node.aspects().remove(aspect, got); node.m_6596_();
        return got;
    }
}
