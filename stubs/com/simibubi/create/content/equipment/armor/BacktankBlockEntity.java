// Stand-in for Create 6: com.simibubi.create.content.equipment.armor.BacktankBlockEntity, only what dorvovo calls.
package com.simibubi.create.content.equipment.armor;

import com.simibubi.create.content.kinetics.base.KineticBlockEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class BacktankBlockEntity extends KineticBlockEntity {
    public BacktankBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) { super(type, pos, state); }
    protected Component customName;
    public Component m_7770_() { return customName; }
    /**
     * Always empty; Create gives the custom name, else the backtank's name.
     */
    public Component m_7755_() { return Component.m_237119_(); }
}
