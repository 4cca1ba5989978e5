// Stand-in for the Thaumcraft 4 port's API: thaumcraft.api.aspects.AspectViews, only what dorvovo calls.
package thaumcraft.api.aspects;

import tc4revival.aspect.Aspect;

public class AspectViews {
    public enum Purpose { TOOLTIP, NODE, SCAN }
    public static Aspect display(Aspect aspect) { return aspect; }
}
