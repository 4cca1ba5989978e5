// Stand-in for Create 6: com.simibubi.create.content.contraptions.ControlledContraptionEntity, only what dorvovo calls.
package com.simibubi.create.content.contraptions;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class ControlledContraptionEntity extends AbstractContraptionEntity {
    protected BlockPos controllerPos;
    protected Direction.Axis rotationAxis;
    protected float prevAngle, angle, angleDelta;
    public ControlledContraptionEntity(EntityType<?> type, Level world) { super(type, world); }
    public Direction.Axis getRotationAxis() { return rotationAxis; }
    public void setRotationAxis(Direction.Axis rotationAxis) { this.rotationAxis = rotationAxis; }
    public float getAngle(float partialTicks) { return partialTicks == 1 ? angle : prevAngle + (angle - prevAngle) * partialTicks; }
    public void setAngle(float angle) { this.angle = angle; }
    /**
     * Always null in this stub; Create's entity returns the block entity found at controllerPos
     * when that block entity is a contraption controller.
     */
    protected IControlContraption getController() { return null; }
    /**
     * This stub only stores the previous angle; Create's tick also updates angleDelta and checks
     * the controller.
     */
    protected void tickContraption() { prevAngle = angle; }
    public Vec3 applyRotation(Vec3 localPos, float partialTicks) { return rotate(localPos, getAngle(partialTicks)); }
    public Vec3 reverseRotation(Vec3 localPos, float partialTicks) { return rotate(localPos, -getAngle(partialTicks)); }
    private Vec3 rotate(Vec3 v, float degrees) {
        if (rotationAxis == null || degrees == 0) return v;
        double r = Math.toRadians(degrees), c = Math.cos(r), s = Math.sin(r), x = v.f_82479_, y = v.f_82480_, z = v.f_82481_;
        return switch (rotationAxis) {
            case X -> new Vec3(x, y * c - z * s, z * c + y * s);
            case Y -> new Vec3(x * c + z * s, y, z * c - x * s);
            case Z -> new Vec3(x * c - y * s, y * c + x * s, z);
        };
    }
    protected StructureTransform makeStructureTransform() {
        BlockPos offset = BlockPos.m_274446_(getAnchorVec().m_82520_(.5, .5, .5));
        float a = getAngle(1);
        return new StructureTransform(offset, rotationAxis == Direction.Axis.X ? a : 0, rotationAxis == Direction.Axis.Y ? a : 0, rotationAxis == Direction.Axis.Z ? a : 0);
    }
}
