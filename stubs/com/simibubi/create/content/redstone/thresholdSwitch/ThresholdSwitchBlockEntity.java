// Stand-in for Create 6: com.simibubi.create.content.redstone.thresholdSwitch.ThresholdSwitchBlockEntity, only what dorvovo calls.
package com.simibubi.create.content.redstone.thresholdSwitch;

import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class ThresholdSwitchBlockEntity extends SmartBlockEntity {
    public enum ThresholdType { UNSUPPORTED, ITEM, FLUID, CUSTOM }
    public int onWhenAbove, offWhenBelow, currentMinLevel, currentLevel, currentMaxLevel;
    private boolean redstoneState, inverted;
    public ThresholdSwitchBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) { super(type, pos, state); }
    public void addBehaviours(List<BlockEntityBehaviour> behaviours) {}
    /**
     * Does nothing in this stub, so currentLevel and the powered state never change; Create
     * measures the observed inventory or tank here and updates them.
     */
    public void updateCurrentLevel() {}
    protected void scheduleBlockTick() {}
    public boolean getState() { return redstoneState; }
    public boolean shouldBePowered() { return inverted != redstoneState; }
    public boolean isPowered() { return redstoneState; }
    public boolean isInverted() { return inverted; }
    public void setInverted(boolean inverted) { this.inverted = inverted; }
    /**
     * Always UNSUPPORTED in this stub, whatever block is watched; Create reports ITEM or FLUID
     * from the target it finds.
     */
    public ThresholdType getTypeOfCurrentTarget() { return ThresholdType.UNSUPPORTED; }
    public MutableComponent format(int value, boolean stacks) { return Component.m_237113_(Integer.toString(value)); }
    protected void write(CompoundTag tag, boolean clientPacket) {
        tag.m_128405_("OnAbove", onWhenAbove); tag.m_128405_("OffBelow", offWhenBelow); tag.m_128379_("Powered", redstoneState); tag.m_128379_("Inverted", inverted);
        super.write(tag, clientPacket);
    }
    protected void read(CompoundTag tag, boolean clientPacket) {
        onWhenAbove = tag.m_128451_("OnAbove"); offWhenBelow = tag.m_128451_("OffBelow"); redstoneState = tag.m_128471_("Powered"); inverted = tag.m_128471_("Inverted");
        super.read(tag, clientPacket);
    }
}
