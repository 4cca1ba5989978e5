// Stand-in for Create 6: com.simibubi.create.foundation.blockEntity.SmartBlockEntity, only what dorvovo calls.
package com.simibubi.create.foundation.blockEntity;

import com.simibubi.create.foundation.blockEntity.behaviour.BehaviourType;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public abstract class SmartBlockEntity extends BlockEntity {
    private final Map<BehaviourType<?>, BlockEntityBehaviour> behaviours = new LinkedHashMap<>();
    private boolean initialized, virtualMode;
    public SmartBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
        List<BlockEntityBehaviour> list = new ArrayList<>();
        addBehaviours(list);
        for (BlockEntityBehaviour b : list) behaviours.put(b.getType(), b);
    }
    public abstract void addBehaviours(List<BlockEntityBehaviour> behaviours);
    public void initialize() { for (BlockEntityBehaviour b : getAllBehaviours()) b.initialize(); }
    public void tick() {
        if (!initialized) { initialized = true; initialize(); }
        for (BlockEntityBehaviour b : getAllBehaviours()) b.tick();
    }
    /**
     * Never called in this stub, since tick keeps no lazy countdown; Create calls it from tick
     * every few ticks.
     */
    public void lazyTick() {}
    protected void write(CompoundTag tag, boolean clientPacket) { for (BlockEntityBehaviour b : getAllBehaviours()) b.write(tag, clientPacket); }
    protected void read(CompoundTag tag, boolean clientPacket) { for (BlockEntityBehaviour b : getAllBehaviours()) b.read(tag, clientPacket); }
    @SuppressWarnings("unchecked")
    public <T extends BlockEntityBehaviour> T getBehaviour(BehaviourType<T> type) { return (T) behaviours.get(type); }
    public Collection<BlockEntityBehaviour> getAllBehaviours() { return new ArrayList<>(behaviours.values()); }
    public void attachBehaviourLate(BlockEntityBehaviour b) { behaviours.put(b.getType(), b); b.initialize(); }
    public void removeBehaviour(BehaviourType<?> type) { behaviours.remove(type); }
    public void m_142466_(CompoundTag tag) { super.m_142466_(tag); read(tag, false); }
    protected void m_183515_(CompoundTag tag) { super.m_183515_(tag); write(tag, false); }
    public CompoundTag m_5995_() { CompoundTag tag = new CompoundTag(); write(tag, true); return tag; }
    public void notifyUpdate() { m_6596_(); sendData(); }
    /**
     * Sends nothing in this stub, so notifyUpdate only marks the block entity changed; Create
     * pushes the data to clients here.
     */
    public void sendData() {}
    public void markVirtual() { virtualMode = true; }
    public boolean isVirtual() { return virtualMode; }
}
