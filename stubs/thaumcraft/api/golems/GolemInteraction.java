// Stand-in for the Thaumcraft 4 port's API: thaumcraft.api.golems.GolemInteraction, only what dorvovo calls.
package thaumcraft.api.golems;

import java.util.Optional;
import tc4revival.content.GolemWorkHost;

public class GolemInteraction {
    private static final ThreadLocal<GolemWorkHost> CURRENT = new ThreadLocal<>();
    public static Optional<GolemWorkHost> current() { return Optional.ofNullable(CURRENT.get()); }
}
