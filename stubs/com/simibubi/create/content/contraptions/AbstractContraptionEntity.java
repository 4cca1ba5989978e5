// Stand-in for Create 6: com.simibubi.create.content.contraptions.AbstractContraptionEntity, only what dorvovo calls.
package com.simibubi.create.content.contraptions;

import java.util.Optional;
import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate.StructureBlockInfo;
import net.minecraft.world.phys.Vec3;

public abstract class AbstractContraptionEntity extends Entity {
    protected Contraption contraption;
    protected boolean initialized, prevPosInvalid;
    protected Vec3 contraptionMotion = Vec3.f_82478_;
    private UUID controllingPlayer;
    public AbstractContraptionEntity(EntityType<?> entityTypeIn, Level worldIn) { super(entityTypeIn, worldIn); }
    public Contraption getContraption() { return contraption; }
    protected void setContraption(Contraption contraption) { this.contraption = contraption; if (contraption != null) contraption.entity = this; }
    public boolean supportsTerrainCollision() { return true; }
    protected abstract void tickContraption();
    public abstract Vec3 applyRotation(Vec3 localPos, float partialTicks);
    public abstract Vec3 reverseRotation(Vec3 localPos, float partialTicks);
    protected abstract StructureTransform makeStructureTransform();
    public Vec3 getAnchorVec() { return m_20182_(); }
    public Vec3 toGlobalVector(Vec3 localVec, float partialTicks) {
        Vec3 center = new Vec3(.5, .5, .5);
        return applyRotation(localVec.m_82546_(center), partialTicks).m_82549_(center).m_82549_(getAnchorVec());
    }
    public Vec3 toLocalVector(Vec3 globalVec, float partialTicks) {
        Vec3 center = new Vec3(.5, .5, .5);
        return reverseRotation(globalVec.m_82546_(getAnchorVec()).m_82546_(center), partialTicks).m_82549_(center);
    }
    public void setBlock(BlockPos localPos, StructureBlockInfo newInfo) { if (contraption != null) contraption.getBlocks().put(localPos, newInfo); }
    public boolean isStalled() { return contraption != null && contraption.stalled; }
    public void setContraptionMotion(Vec3 vec) { contraptionMotion = vec; }
    public Vec3 getContraptionMotion() { return contraptionMotion; }
    protected void tickActors() {}
    public void disassemble() { if (contraption != null) contraption.disassembled = true; }
    public boolean handlePlayerInteraction(Player player, BlockPos localPos, Direction side, InteractionHand interactionHand) { return false; }
    public boolean startControlling(BlockPos controlsLocalPos, Player player) { return false; }
    public void stopControlling(BlockPos controlsLocalPos) {}
    public Optional<UUID> getControllingPlayer() { return Optional.ofNullable(controllingPlayer); }
    public void setControllingPlayer(UUID playerId) { controllingPlayer = playerId; }
    public void addSittingPassenger(Entity passenger, int seatIndex) {}
    protected void readAdditional(CompoundTag compound, boolean spawnPacket) {}
    protected void writeAdditional(CompoundTag compound, boolean spawnPacket) {}
    protected void m_8097_() {}
    protected void m_7378_(CompoundTag compound) { readAdditional(compound, false); }
    protected void m_7380_(CompoundTag compound) { writeAdditional(compound, false); }
}
