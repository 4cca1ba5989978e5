// Stand-in for Create 6: com.simibubi.create.content.processing.burner.BlazeBurnerBlockEntity, only what dorvovo calls.
package com.simibubi.create.content.processing.burner;

import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class BlazeBurnerBlockEntity extends SmartBlockEntity {
    public enum FuelType { NONE, NORMAL, SPECIAL }
    protected FuelType activeFuel = FuelType.NONE;
    protected int remainingBurnTime;
    protected boolean isCreative;
    public BlazeBurnerBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) { super(type, pos, state); }
    public void addBehaviours(List<BlockEntityBehaviour> behaviours) {}
    public BlazeBurnerBlock.HeatLevel getHeatLevelFromBlock() { return m_58900_().m_61143_(BlazeBurnerBlock.HEAT_LEVEL); }
    public void setBlockHeat(BlazeBurnerBlock.HeatLevel heat) { if (f_58857_ != null && getHeatLevelFromBlock() != heat) f_58857_.m_7731_(f_58858_, m_58900_().m_61124_(BlazeBurnerBlock.HEAT_LEVEL, heat), 3); }
    /**
     * Always refuses fuel here, unlike Create, which accepts burnable items and blaze cakes and
     * adds their burn time.
     */
    protected boolean tryUpdateFuel(ItemStack itemStack, boolean forceOverflow, boolean simulate) { return false; }
    /**
     * Always false here, unlike Create, which recognizes the creative blaze cake.
     */
    public boolean isCreativeFuel(ItemStack stack) { return false; }
    protected void write(CompoundTag compound, boolean clientPacket) {
        compound.m_128405_("fuelLevel", activeFuel.ordinal()); compound.m_128405_("burnTimeRemaining", remainingBurnTime); compound.m_128379_("isCreative", isCreative);
        super.write(compound, clientPacket);
    }
    protected void read(CompoundTag compound, boolean clientPacket) {
        activeFuel = FuelType.values()[Math.max(0, Math.min(2, compound.m_128451_("fuelLevel")))]; remainingBurnTime = compound.m_128451_("burnTimeRemaining"); isCreative = compound.m_128471_("isCreative");
        super.read(compound, clientPacket);
    }
}
