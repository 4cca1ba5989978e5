// Stand-in for Create 6: com.simibubi.create.content.contraptions.piston.LinearActuatorBlockEntity, only what dorvovo calls.
package com.simibubi.create.content.contraptions.piston;

import com.simibubi.create.content.contraptions.AbstractContraptionEntity;
import com.simibubi.create.content.contraptions.ControlledContraptionEntity;
import com.simibubi.create.content.contraptions.IControlContraption;
import com.simibubi.create.content.kinetics.base.KineticBlockEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Only clears fields; Create also places the contraption's blocks back.
 */
public abstract class LinearActuatorBlockEntity extends KineticBlockEntity implements IControlContraption {
    public float offset;
    public boolean running, assembleNextTick, needsContraption;
    public AbstractContraptionEntity movedContraption;
    public LinearActuatorBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) { super(type, pos, state); }
    public void disassemble() { running = false; movedContraption = null; }
    public boolean isAttachedTo(AbstractContraptionEntity contraption) { return movedContraption == contraption; }
    /**
     * Only stores it; Create also sets running on the server.
     */
    public void attach(ControlledContraptionEntity contraption) { movedContraption = contraption; }
    public void onStall() {}
    public boolean isValid() { return !m_58901_(); }
}
