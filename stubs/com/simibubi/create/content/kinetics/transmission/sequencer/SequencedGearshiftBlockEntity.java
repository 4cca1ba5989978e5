// Stand-in for Create 6: com.simibubi.create.content.kinetics.transmission.sequencer.SequencedGearshiftBlockEntity, only what dorvovo calls.
package com.simibubi.create.content.kinetics.transmission.sequencer;

import com.simibubi.create.content.kinetics.transmission.SplitShaftBlockEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class SequencedGearshiftBlockEntity extends SplitShaftBlockEntity {
    public record SequenceContext(SequencerInstructions instruction, double relativeValue) {
        public static SequenceContext fromGearshift(SequencerInstructions instruction, double kineticSpeed, int absoluteValue) {
            return instruction == SequencerInstructions.TURN_ANGLE || instruction == SequencerInstructions.TURN_DISTANCE
                ? new SequenceContext(instruction, kineticSpeed == 0 ? 0 : absoluteValue / Math.abs(kineticSpeed)) : null;
        }
    }
    public SequencedGearshiftBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) { super(type, pos, state); }
    /**
     * Always 1 here whatever the face; Create's version depends on the running instruction.
     */
    public float getRotationSpeedModifier(Direction face) { return 1; }
}
