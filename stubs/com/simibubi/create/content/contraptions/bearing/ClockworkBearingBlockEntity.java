// Stand-in for Create 6: com.simibubi.create.content.contraptions.bearing.ClockworkBearingBlockEntity, only what dorvovo calls.
package com.simibubi.create.content.contraptions.bearing;

import com.simibubi.create.content.contraptions.AbstractContraptionEntity;
import com.simibubi.create.content.contraptions.ControlledContraptionEntity;
import com.simibubi.create.content.contraptions.IControlContraption;
import com.simibubi.create.content.kinetics.base.KineticBlockEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class ClockworkBearingBlockEntity extends KineticBlockEntity implements IControlContraption {
    protected ControlledContraptionEntity hourHand, minuteHand;
    protected boolean running;
    public ClockworkBearingBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) { super(type, pos, state); }
    /**
     * This stub only drops the references; Create's version also places both hands' blocks back in
     * the world.
     */
    public void disassemble() { running = false; hourHand = minuteHand = null; }
    public boolean isAttachedTo(AbstractContraptionEntity contraption) { return contraption != null && (contraption == hourHand || contraption == minuteHand); }
    public void attach(ControlledContraptionEntity contraption) { if (hourHand == null) hourHand = contraption; else minuteHand = contraption; }
    public void onStall() {}
    public boolean isValid() { return !m_58901_(); }
}
