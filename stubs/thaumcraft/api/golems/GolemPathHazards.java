// Stand-in for the Thaumcraft 4 port's API: thaumcraft.api.golems.GolemPathHazards, only what dorvovo calls.
package thaumcraft.api.golems;

import java.util.*;
import net.minecraft.world.level.block.Block;

public class GolemPathHazards {
    private static final Set<Block> HAZARDS = new LinkedHashSet<>();
    public static void register(Block block) { HAZARDS.add(block); }
    public static boolean hazard(Block block) { return HAZARDS.contains(block); }
}
