// Stand-in for Create 6: com.simibubi.create.content.contraptions.actors.psi.PortableStorageInterfaceBlockEntity, only what dorvovo calls.
package com.simibubi.create.content.contraptions.actors.psi;

import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;
import java.util.List;
import net.createmod.catnip.animation.LerpedFloat;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public abstract class PortableStorageInterfaceBlockEntity extends SmartBlockEntity {
    protected int transferTimer;
    protected float distance;
    protected LerpedFloat connectionAnimation = LerpedFloat.linear();
    protected boolean powered;
    protected Entity connectedEntity;
    public PortableStorageInterfaceBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) { super(type, pos, state); }
    public void addBehaviours(List<BlockEntityBehaviour> behaviours) {}
    protected abstract void invalidateCapability();
    public boolean canTransfer() { return connectedEntity != null && connectedEntity.m_6084_(); }
    public int getTransferTimeout() { return 60; }
    /**
     * Empty in this stub, so powered never changes; Create's version rereads redstone power and
     * syncs the block.
     */
    public void neighbourChanged() {}
    public void onContentTransferred() { transferTimer = getTransferTimeout(); }
    public boolean isConnected() { return connectedEntity != null; }
}
