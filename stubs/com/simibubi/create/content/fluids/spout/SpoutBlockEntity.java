// Stand-in for Create 6: com.simibubi.create.content.fluids.spout.SpoutBlockEntity, only what dorvovo calls.
package com.simibubi.create.content.fluids.spout;

import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class SpoutBlockEntity extends SmartBlockEntity {
    public SpoutBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) { super(type, pos, state); }
    /**
     * Adds none; Create adds a fluid tank and belt processing.
     */
    public void addBehaviours(List<BlockEntityBehaviour> behaviours) {}
}
