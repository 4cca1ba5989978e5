// Stand-in for Create 6: com.simibubi.create.content.redstone.displayLink.DisplayLinkBlock, only what dorvovo calls.
package com.simibubi.create.content.redstone.displayLink;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.LevelAccessor;

public class DisplayLinkBlock {
    /**
     * Does nothing here; in Create it tells linked display links to update.
     */
    public static void notifyGatherers(LevelAccessor level, BlockPos pos) {}
}
