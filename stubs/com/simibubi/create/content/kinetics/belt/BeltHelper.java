// Stand-in for Create 6: com.simibubi.create.content.kinetics.belt.BeltHelper, only what dorvovo calls.
package com.simibubi.create.content.kinetics.belt;

import net.minecraft.core.BlockPos;

public class BeltHelper {
    /**
     * Ignores offset, unlike Create, which steps along the belt.
     */
    public static BlockPos getPositionForOffset(BeltBlockEntity controller, int offset) { return controller.m_58899_(); }
}
