// Stand-in for the Thaumcraft 4 port: tc4revival.aspect.TCAspects, only what dorvovo calls.
package tc4revival.aspect;

public class TCAspects {
    private static final AspectCatalog CATALOG = new AspectCatalog();
    public static AspectCatalog catalog() { return CATALOG; }
    public static Aspect get(LegacyAspect legacy) { return legacy.aspect(); }
}
