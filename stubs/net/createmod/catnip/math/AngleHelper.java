// Stand-in for Create 6 (catnip): net.createmod.catnip.math.AngleHelper, only what dorvovo calls.
package net.createmod.catnip.math;

import net.minecraft.core.Direction;

public class AngleHelper {
    public static float horizontalAngle(Direction facing) {
        if (facing == null || facing.m_122434_() == Direction.Axis.Y) return 0;
        float angle = facing.m_122435_();
        return facing.m_122434_() == Direction.Axis.X ? -angle : angle;
    }
}
