// Stand-in for the Thaumcraft 4 port: tc4revival.aspect.AspectCatalog, only what dorvovo calls.
package tc4revival.aspect;

import java.util.*;

public class AspectCatalog {
    public Collection<Aspect> all() { return Collections.unmodifiableCollection(Aspect.REGISTRY.values()); }
    public Optional<Aspect> find(String tag) { return Optional.ofNullable(tag == null ? null : Aspect.REGISTRY.get(tag)); }
    public Aspect require(String tag) { return find(tag).orElseThrow(() -> new IllegalArgumentException("Unknown aspect " + tag)); }
    public List<Aspect> primals() { return all().stream().filter(Aspect::isPrimal).toList(); }
}
