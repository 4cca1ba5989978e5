// Stand-in for Minecraft 1.20.1: net.minecraft.world.level.block.Mirror, only what dorvovo calls.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;

public enum Mirror {
    NONE, LEFT_RIGHT, FRONT_BACK;
    public Rotation m_54846_(Direction d) { return (this == FRONT_BACK && d.m_122434_() == Direction.Axis.X) || (this == LEFT_RIGHT && d.m_122434_() == Direction.Axis.Z) ? Rotation.CLOCKWISE_180 : Rotation.NONE; }
    public Direction m_54848_(Direction d) { return (this == FRONT_BACK && d.m_122434_() == Direction.Axis.X) || (this == LEFT_RIGHT && d.m_122434_() == Direction.Axis.Z) ? d.m_122424_() : d; }
}
