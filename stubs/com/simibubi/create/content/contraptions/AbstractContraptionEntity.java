// Stand-in for Create 6: com.simibubi.create.content.contraptions.AbstractContraptionEntity, only what dorvovo calls.
package com.simibubi.create.content.contraptions;

import com.simibubi.create.api.behaviour.interaction.MovingInteractionBehaviour;
import com.simibubi.create.api.behaviour.movement.MovementBehaviour;
import com.simibubi.create.content.contraptions.behaviour.MovementContext;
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
import org.apache.commons.lang3.tuple.MutablePair;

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
    /** Each actor follows its block: its position and the motion of the entity, a visit on entering a new block, a tick; a stalling actor holds the structure. */
    protected void tickActors() {
        if (contraption == null) return;
        if (!m_9236_().f_46443_) contraption.stalled = false;
        for (MutablePair<StructureBlockInfo, MovementContext> actor : contraption.getActors()) {
            MovementContext context = actor.getRight();
            MovementBehaviour behaviour = MovementBehaviour.REGISTRY.get(actor.getLeft().f_74676_().m_60734_());
            if (context == null || behaviour == null) continue;
            Vec3 position = toGlobalVector(Vec3.m_82512_(actor.getLeft().f_74675_()), 1);
            BlockPos block = BlockPos.m_274446_(position);
            boolean entered = context.position == null || !block.equals(BlockPos.m_274446_(context.position));
            context.world = m_9236_();
            context.position = position;
            context.motion = contraptionMotion;
            context.rotation = v -> applyRotation(v, 1);
            if (!behaviour.isActive(context)) continue;
            if (entered && !context.stall) { behaviour.visitNewPosition(context, block); context.firstMovement = false; }
            behaviour.tick(context);
            if (!m_9236_().f_46443_) contraption.stalled |= context.stall;
            if (m_213877_()) return;
        }
    }
    /** Stops the actors, places the blocks back under the entity's transform and removes the entity. */
    public void disassemble() {
        if (contraption == null || m_213877_()) return;
        StructureTransform transform = makeStructureTransform();
        contraption.stop(m_9236_());
        contraption.addBlocksToWorld(m_9236_(), transform);
        contraption.disassembled = true;
        m_146870_();
    }
    /** Hands the click to the interaction behaviour registered for the block at that local position. */
    public boolean handlePlayerInteraction(Player player, BlockPos localPos, Direction side, InteractionHand interactionHand) {
        StructureBlockInfo info = contraption == null ? null : contraption.getBlocks().get(localPos);
        MovingInteractionBehaviour behaviour = info == null ? null : MovingInteractionBehaviour.REGISTRY.get(info.f_74676_().m_60734_());
        return behaviour != null && behaviour.handlePlayerInteraction(player, interactionHand, localPos, this);
    }
    public boolean startControlling(BlockPos controlsLocalPos, Player player) { return false; }
    public void stopControlling(BlockPos controlsLocalPos) { controllingPlayer = null; }
    public Optional<UUID> getControllingPlayer() { return Optional.ofNullable(controllingPlayer); }
    public void setControllingPlayer(UUID playerId) { controllingPlayer = playerId; }
    /**
     * Does nothing in this stub; Create makes the passenger ride the entity and records its seat
     * in the contraption's seat mapping.
     */
    public void addSittingPassenger(Entity passenger, int seatIndex) {}
    /**
     * Nothing is read or written here, so the saved entity carries no contraption or motion;
     * Create stores the contraption's NBT in these methods.
     */
    protected void readAdditional(CompoundTag compound, boolean spawnPacket) {}
    protected void writeAdditional(CompoundTag compound, boolean spawnPacket) {}
    /**
     * Defines no synced data in this stub; Create registers entity data here, such as the stalled
     * flag, which isStalled here reads from the contraption instead.
     */
    protected void m_8097_() {}
    protected void m_7378_(CompoundTag compound) { readAdditional(compound, false); }
    protected void m_7380_(CompoundTag compound) { writeAdditional(compound, false); }
}
