// Stand-in for Create 6: com.simibubi.create.content.contraptions.bearing.MechanicalBearingBlockEntity, only what dorvovo calls.
package com.simibubi.create.content.contraptions.bearing;

import com.simibubi.create.content.contraptions.AbstractContraptionEntity;
import com.simibubi.create.content.contraptions.ControlledContraptionEntity;
import com.simibubi.create.content.contraptions.IControlContraption;
import com.simibubi.create.content.kinetics.base.GeneratingKineticBlockEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class MechanicalBearingBlockEntity extends GeneratingKineticBlockEntity implements IControlContraption {
    protected ControlledContraptionEntity movedContraption;
    protected float angle;
    protected boolean running;
    public MechanicalBearingBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) { super(type, pos, state); }
    public ControlledContraptionEntity getMovedContraption() { return movedContraption; }
    /**
     * This stub only drops the reference; Create's version also places the moved blocks back in
     * the world.
     */
    public void disassemble() { running = false; movedContraption = null; }
    public boolean isAttachedTo(AbstractContraptionEntity contraption) { return movedContraption == contraption; }
    public void attach(ControlledContraptionEntity contraption) { movedContraption = contraption; }
    public void onStall() {}
    public boolean isValid() { return !m_58901_(); }
}
