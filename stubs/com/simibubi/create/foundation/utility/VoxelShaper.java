// Stand-in for Create 6: com.simibubi.create.foundation.utility.VoxelShaper, only what dorvovo calls.
package com.simibubi.create.foundation.utility;

import net.minecraft.core.Direction;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class VoxelShaper {
    /**
     * Ignores the direction and gives one fixed shape here; Create's shaper returns the shape
     * turned to face it.
     */
    public VoxelShape get(Direction direction) { return Shapes.m_83040_(); }
}
