// Stand-in for the Thaumcraft 4 port's API: thaumcraft.api.aspects.ItemAspectProviders, only what dorvovo calls.
package thaumcraft.api.aspects;

import java.util.*;
import java.util.function.Function;
import net.minecraft.world.item.ItemStack;
import tc4revival.aspect.AspectAmounts;
import tc4revival.aspect.item.ItemAspectAccess;

public class ItemAspectProviders {
    public record Query(ItemStack stack, ItemAspectAccess access, boolean scanning) {}
    public record Resolution(boolean isHandled, Optional<AspectAmounts> result) {
        public static Resolution pass() { return new Resolution(false, Optional.empty()); }
        public static Resolution handled(Optional<AspectAmounts> result) { return new Resolution(true, result); }
    }
    private static final Map<String, Function<Query, Resolution>> PROVIDERS = new LinkedHashMap<>();
    public static void register(String id, int priority, Function<Query, Resolution> provider) { PROVIDERS.put(id, provider); }
    public static Resolution resolve(Query query) { for (var p : PROVIDERS.values()) { Resolution r = p.apply(query); if (r.isHandled()) return r; } return Resolution.pass(); }
}
