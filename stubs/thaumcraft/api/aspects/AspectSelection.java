// Stand-in for the Thaumcraft 4 port's API: thaumcraft.api.aspects.AspectSelection, only what dorvovo calls.
package thaumcraft.api.aspects;

import java.util.*;
import tc4revival.aspect.Aspect;
import tc4revival.aspect.AspectCatalog;

public class AspectSelection {
    public static List<Aspect> select(AspectCatalog catalog, String selector) { return selector.equals("thaumcraft:legacy_six") || selector.equals("thaumcraft:primals") ? catalog.primals() : new ArrayList<>(catalog.all()); }
}
