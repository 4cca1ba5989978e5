// Stand-in for the Thaumcraft 4 port: tc4revival.aspect.item.ItemAspects, only what dorvovo calls.
package tc4revival.aspect.item;

import java.util.*;
import tc4revival.aspect.AspectAmounts;

public class ItemAspects {
    private static final Session BASE = new Session();
    public static class Session {
        private final Map<String, AspectAmounts> base = new HashMap<>();
        public Optional<AspectAmounts> base(String id) { return Optional.ofNullable(base.get(id)).map(AspectAmounts::copy); }
        public void register(String id, AspectAmounts amounts) { base.put(id, amounts.copy()); }
    }
    public static Session baseSession() { return BASE; }
}
