// Stand-in for Create 6: com.simibubi.create.content.kinetics.base.KineticBlockEntity, only what dorvovo calls.
package com.simibubi.create.content.kinetics.base;

import com.simibubi.create.content.kinetics.KineticNetwork;
import com.simibubi.create.content.kinetics.transmission.sequencer.SequencedGearshiftBlockEntity;
import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class KineticBlockEntity extends SmartBlockEntity {
    /**
     * One map shared by all levels; Create keeps a network map per level.
     */
    private static final Map<Long, KineticNetwork> NETWORKS = new HashMap<>();
    public BlockPos source;
    public Long network;
    public SequencedGearshiftBlockEntity.SequenceContext sequenceContext;
    protected float speed, capacity, stress;
    protected float lastStressApplied, lastCapacityProvided;
    public KineticBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) { super(type, pos, state); }
    public void addBehaviours(List<BlockEntityBehaviour> behaviours) {}
    /**
     * Never zero from overstress here; Create's getSpeed gives 0 while the network is
     * overstressed.
     */
    public float getSpeed() { return speed; }
    public void setSpeed(float speed) { this.speed = speed; }
    public float getTheoreticalSpeed() { return speed; }
    public float getGeneratedSpeed() { return 0; }
    public boolean isSource() { return false; }
    /**
     * Returns the stored value; Create reads the block's configured impact and stores it.
     */
    public float calculateStressApplied() { return lastStressApplied; }
    public float calculateAddedStressCapacity() { return lastCapacityProvided; }
    protected Block getStressConfigKey() { return m_58900_().m_60734_(); }
    public boolean hasSource() { return source != null; }
    public void setSource(BlockPos source) { this.source = source; }
    public void removeSource() { source = null; setSpeed(0); }
    public boolean hasNetwork() { return network != null; }
    public void setNetwork(Long network) { this.network = network; }
    public KineticNetwork getOrCreateNetwork() { return network == null ? null : NETWORKS.computeIfAbsent(network, KineticNetwork::new); }
    /**
     * Both empty; Create propagates rotation to neighbours.
     */
    public void attachKinetics() {}
    public void detachKinetics() {}
    public void onSpeedChanged(float previousSpeed) {}
    public void updateFromNetwork(float maxStress, float currentStress, int networkSize) { capacity = maxStress; stress = currentStress; }
    public static float convertToDirection(float axisSpeed, Direction d) { return d.m_122421_() == Direction.AxisDirection.POSITIVE ? axisSpeed : -axisSpeed; }
    public static float convertToLinear(float speed) { return speed / 512f; }
    public static float convertToAngular(float speed) { return speed * 360 / 60 / 20; }
    protected void write(CompoundTag tag, boolean clientPacket) { tag.m_128350_("Speed", speed); super.write(tag, clientPacket); }
    protected void read(CompoundTag tag, boolean clientPacket) { speed = tag.m_128457_("Speed"); super.read(tag, clientPacket); }
}
