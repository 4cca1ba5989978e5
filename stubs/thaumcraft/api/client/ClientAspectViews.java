// Stand-in for the Thaumcraft 4 port's API: thaumcraft.api.client.ClientAspectViews, only what dorvovo calls.
package thaumcraft.api.client;

import tc4revival.aspect.AspectAmounts;
import thaumcraft.api.aspects.AspectViews;

public class ClientAspectViews {
    public static AspectAmounts project(AspectAmounts amounts, AspectViews.Purpose purpose) { return amounts; }
}
