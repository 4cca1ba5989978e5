// Stand-in for the Thaumcraft 4 port: tc4revival.aspect.AspectAmounts, only what dorvovo calls.
package tc4revival.aspect;

import java.util.*;

public class AspectAmounts {
    private final LinkedHashMap<Aspect, Integer> map = new LinkedHashMap<>();
    public AspectAmounts() {}
    public AspectAmounts(Map<Aspect, Integer> from) { from.forEach(this::add); }
    public AspectAmounts add(Aspect a, int n) { if (a != null && n > 0) map.merge(a, n, Integer::sum); return this; }
    public AspectAmounts add(AspectAmounts o) { o.map.forEach(this::add); return this; }
    public AspectAmounts merge(Aspect a, int n) { if (a != null && n > amount(a)) map.put(a, n); return this; }
    public AspectAmounts set(Aspect a, int n) { if (n > 0) map.put(a, n); else map.remove(a); return this; }
    public boolean reduce(Aspect a, int n) { int have = amount(a); if (have < n) return false; map.put(a, have - n); return true; }
    public AspectAmounts remove(Aspect a, int n) { int left = amount(a) - n; if (left > 0) map.put(a, left); else map.remove(a); return this; }
    public AspectAmounts remove(Aspect a) { map.remove(a); return this; }
    public int amount(Aspect a) { return map.getOrDefault(a, 0); }
    public boolean contains(Aspect a) { return map.containsKey(a); }
    public List<Aspect> aspects() { return new ArrayList<>(map.keySet()); }
    public List<Aspect> alphabetical() { List<Aspect> l = aspects(); l.sort(Comparator.comparing(Aspect::tag)); return l; }
    public Map<Aspect, Integer> view() { return Collections.unmodifiableMap(map); }
    public int size() { return map.size(); }
    public boolean isEmpty() { return map.isEmpty(); }
    public long total() { long t = 0; for (int v : map.values()) t += v; return t; }
    public AspectAmounts copy() { AspectAmounts c = new AspectAmounts(); c.map.putAll(map); return c; }
    public boolean equals(Object o) { return o instanceof AspectAmounts a && a.map.equals(map); }
    public int hashCode() { return map.hashCode(); }
    public String toString() { return map.toString(); }
}
