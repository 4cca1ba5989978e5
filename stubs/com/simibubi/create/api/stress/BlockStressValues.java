// Stand-in for Create 6: com.simibubi.create.api.stress.BlockStressValues, only what dorvovo calls.
package com.simibubi.create.api.stress;

import net.minecraft.world.level.block.Block;

public class BlockStressValues {
    public static double getImpact(Block block) { return 0; }
    public static double getCapacity(Block block) { return 0; }
}
