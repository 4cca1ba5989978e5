// Stand-in for Create 6: com.simibubi.create.content.contraptions.OrientedContraptionEntity, only what dorvovo calls.
package com.simibubi.create.content.contraptions;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class OrientedContraptionEntity extends AbstractContraptionEntity {
    public float prevYaw, yaw, targetYaw, prevPitch, pitch;
    private Direction initialOrientation = Direction.SOUTH;
    public OrientedContraptionEntity(EntityType<?> type, Level world) { super(type, world); }
    public Vec3 getAnchorVec() { return super.getAnchorVec().m_82492_(.5, 0, .5); }
    public Direction getInitialOrientation() { return initialOrientation; }
    public void setInitialOrientation(Direction direction) { initialOrientation = direction; }
    public void startAtInitialYaw() { startAtYaw(getInitialYaw()); }
    public void startAtYaw(float yaw) { targetYaw = this.yaw = prevYaw = yaw; }
    public float getInitialYaw() { return initialOrientation.m_122435_(); }
    /**
     * Empty in this stub, so yaw and pitch change only when set directly; Create's entity updates
     * them each tick.
     */
    protected void tickContraption() {}
    private static Vec3 rotateY(Vec3 v, float degrees) { double r = Math.toRadians(degrees), c = Math.cos(r), s = Math.sin(r); return new Vec3(v.f_82479_ * c + v.f_82481_ * s, v.f_82480_, v.f_82481_ * c - v.f_82479_ * s); }
    private static Vec3 rotateZ(Vec3 v, float degrees) { double r = Math.toRadians(degrees), c = Math.cos(r), s = Math.sin(r); return new Vec3(v.f_82479_ * c - v.f_82480_ * s, v.f_82480_ * c + v.f_82479_ * s, v.f_82481_); }
    private float yaw(float pt) { return prevYaw + (yaw - prevYaw) * pt; }
    private float pitch(float pt) { return prevPitch + (pitch - prevPitch) * pt; }
    public Vec3 applyRotation(Vec3 localPos, float partialTicks) {
        Vec3 v = rotateY(localPos, getInitialYaw());
        v = rotateZ(v, pitch(partialTicks));
        return rotateY(v, -yaw(partialTicks));
    }
    public Vec3 reverseRotation(Vec3 localPos, float partialTicks) {
        Vec3 v = rotateY(localPos, yaw(partialTicks));
        v = rotateZ(v, -pitch(partialTicks));
        return rotateY(v, -getInitialYaw());
    }
    protected StructureTransform makeStructureTransform() { return new StructureTransform(BlockPos.m_274446_(getAnchorVec().m_82520_(.5, .5, .5)), 0, -yaw + getInitialYaw(), 0); }
}
