// Stand-in for Create 6: com.simibubi.create.api.stress.BlockStressValues, only what dorvovo calls.
package com.simibubi.create.api.stress;

import com.simibubi.create.AllBlocks;
import java.util.IdentityHashMap;
import java.util.Map;
import net.minecraft.world.level.block.Block;

public class BlockStressValues {
    /** Stress impact per RPM registered for each block; Create gives the mechanical press 8. */
    private static final Map<Block, Double> IMPACTS = new IdentityHashMap<>(Map.of(AllBlocks.MECHANICAL_PRESS.get(), 8.0));
    public static double getImpact(Block block) { return IMPACTS.getOrDefault(block, 0.0); }
    /**
     * Always 0; Create returns registered capacities.
     */
    public static double getCapacity(Block block) { return 0; }
}
