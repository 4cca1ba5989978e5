// Stand-in for the Thaumcraft 4 port's API: thaumcraft.api.wands.WandCasting, only what dorvovo calls.
package thaumcraft.api.wands;

import java.util.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class WandCasting {
    public enum CancelReason { RELEASED, INTERRUPTED, SWITCHED }
    public record Request(ItemStack wand, Player player) {}
    public interface UseMode { boolean matches(Request request); default boolean enabled(Request request) { return true; } default void finish(Request request, CancelReason reason) {} }
    private static final Map<String, UseMode> MODES = new LinkedHashMap<>();
    public static void registerUseMode(String id, int priority, UseMode mode) { MODES.put(id, mode); }
    public static Optional<UseMode> find(Request request) { return MODES.values().stream().filter(m -> m.matches(request) && m.enabled(request)).findFirst(); }
}
