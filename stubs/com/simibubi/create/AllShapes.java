// Stand-in for Create 6: com.simibubi.create.AllShapes, only what dorvovo calls.
package com.simibubi.create;

import com.simibubi.create.foundation.utility.VoxelShaper;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class AllShapes {
    public static final VoxelShaper MOTOR_BLOCK = new VoxelShaper(), PORTABLE_STORAGE_INTERFACE = new VoxelShaper();
    public static final VoxelShape SPOUT = Shapes.m_83040_();
}
