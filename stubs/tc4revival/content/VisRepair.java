// Stand-in for the Thaumcraft 4 port: tc4revival.content.VisRepair, only what dorvovo calls.
package tc4revival.content;

import tc4revival.aspect.AspectAmounts;
import tc4revival.aspect.AspectCatalog;

public class VisRepair {
    public static AspectAmounts costs(AspectCatalog catalog, AspectAmounts base, int level) {
        AspectAmounts out = new AspectAmounts();
        for (var e : base.view().entrySet()) { if (e.getKey().isPrimal()) out.add(e.getKey(), e.getValue() * level); else for (var c : e.getKey().components()) out.add(c, Math.max(1, e.getValue() / 2) * level); }
        return out;
    }
}
