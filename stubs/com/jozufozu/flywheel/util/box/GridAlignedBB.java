// Stand-in for Flywheel 0.6 (Create 0.5.1): com.jozufozu.flywheel.util.box.GridAlignedBB, only what dorvovo calls.
package com.jozufozu.flywheel.util.box;

import net.minecraft.world.phys.AABB;

public class GridAlignedBB {
    public int minX, minY, minZ, maxX, maxY, maxZ;
    /**
     * The box is ignored here and every bound stays 0, unlike Flywheel, which rounds the box out
     * to whole blocks.
     */
    public static GridAlignedBB from(AABB aabb) { return new GridAlignedBB(); }
}
