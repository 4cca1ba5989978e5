// Stand-in for Create 6: com.simibubi.create.content.contraptions.StructureTransform, only what dorvovo calls.
package com.simibubi.create.content.contraptions;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.phys.Vec3;

public class StructureTransform {
    public BlockPos offset;
    public int angle;
    public Direction.Axis rotationAxis;
    public Mirror mirror;
    public StructureTransform(BlockPos offset, Direction.Axis axis, int angle, Mirror mirror) { this.offset = offset; this.rotationAxis = axis; this.angle = angle; this.mirror = mirror; }
    public StructureTransform(BlockPos offset, float xRotation, float yRotation, float zRotation) {
        this.offset = offset;
        if (xRotation != 0) { rotationAxis = Direction.Axis.X; angle = Math.round(xRotation / 90) * 90; }
        if (yRotation != 0) { rotationAxis = Direction.Axis.Y; angle = Math.round(yRotation / 90) * 90; }
        if (zRotation != 0) { rotationAxis = Direction.Axis.Z; angle = Math.round(zRotation / 90) * 90; }
        angle = ((angle % 360) + 360) % 360;
    }
    /**
     * This stub ignores mirror; Create's transform mirrors the vector before rotating it.
     */
    public Vec3 applyWithoutOffsetUncentered(Vec3 v) {
        if (rotationAxis == null || angle == 0) return v;
        double r = Math.toRadians(angle), c = Math.cos(r), s = Math.sin(r);
        double x = v.f_82479_, y = v.f_82480_, z = v.f_82481_;
        return switch (rotationAxis) {
            case X -> new Vec3(x, y * c - z * s, z * c + y * s);
            case Y -> new Vec3(x * c + z * s, y, z * c - x * s);
            case Z -> new Vec3(x * c - y * s, y * c + x * s, z);
        };
    }
    public Vec3 applyWithoutOffset(Vec3 v) { Vec3 center = new Vec3(.5, .5, .5); return applyWithoutOffsetUncentered(v.m_82546_(center)).m_82549_(center); }
    public Vec3 apply(Vec3 v) { return applyWithoutOffset(v).m_82549_(Vec3.m_82528_(offset)); }
    public BlockPos apply(BlockPos pos) { return BlockPos.m_274446_(apply(Vec3.m_82512_(pos))); }
}
