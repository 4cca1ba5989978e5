// Stand-in for the Thaumcraft 4 port: tc4revival.research.PlayerKnowledge, only what dorvovo calls.
package tc4revival.research;

import java.util.*;
import tc4revival.aspect.Aspect;

public class PlayerKnowledge {
    public enum ScanKind { OBJECT, ENTITY, PHENOMENON }
    private final Set<String> research = new LinkedHashSet<>();
    private final Map<ScanKind, Set<String>> scanned = new EnumMap<>(ScanKind.class);
    private final Map<Aspect, Short> pool = new LinkedHashMap<>();
    public Set<String> researchMarkers() { return Collections.unmodifiableSet(research); }
    public boolean rememberResearch(String key) { return research.add(key); }
    public boolean forgetResearch(String key) { return research.remove(key); }
    public Set<String> scannedKeys(ScanKind kind) { return Collections.unmodifiableSet(scanned.getOrDefault(kind, Set.of())); }
    public boolean scan(ScanKind kind, String key) { return scanned.computeIfAbsent(kind, k -> new LinkedHashSet<>()).add(key); }
    public boolean knows(Aspect aspect) { return pool.containsKey(aspect); }
    public short pool(Aspect aspect) { return pool.getOrDefault(aspect, (short) 0); }
    public boolean changePool(Aspect aspect, short amount) { short now = (short) Math.max(0, pool(aspect) + amount); pool.put(aspect, now); return true; }
    public PlayerKnowledge copy() { PlayerKnowledge k = new PlayerKnowledge(); k.research.addAll(research); scanned.forEach((a, s) -> k.scanned.put(a, new LinkedHashSet<>(s))); k.pool.putAll(pool); return k; }
}
