// Stand-in for the Thaumcraft 4 port: tc4revival.research.ResearchDisplayItems, only what dorvovo calls.
package tc4revival.research;

import java.util.Optional;
import net.minecraft.world.item.ItemStack;

public class ResearchDisplayItems {
    private static final ResearchDisplayItems BUNDLED = new ResearchDisplayItems();
    public static ResearchDisplayItems bundled() { return BUNDLED; }
    public Optional<ItemStack> resolve(String key, long cycle) { return Optional.empty(); }
}
