/*
 * Accessor interface giving getters and setters for a Create sequencer Instruction's type, numeric
 * value and speed modifier fields. Callers cast an Instruction to this interface. Each same-named
 * pair reads and writes one field, so a setter changes that instruction object in place.
 */
package dorvovo.mixin;

import com.simibubi.create.content.kinetics.transmission.sequencer.Instruction;
import com.simibubi.create.content.kinetics.transmission.sequencer.InstructionSpeedModifiers;
import com.simibubi.create.content.kinetics.transmission.sequencer.SequencerInstructions;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/** Reads and writes a sequencer instruction's type, value and speed modifier. */
@Mixin(value = Instruction.class, remap = false)
public interface CreateInstructionAccess {
    @Accessor("instruction")
    SequencerInstructions omniverse$type();

    @Accessor("instruction")
    void omniverse$type(SequencerInstructions type);

    @Accessor("value")
    int omniverse$value();

    @Accessor("value")
    void omniverse$value(int value);

    @Accessor("speedModifier")
    InstructionSpeedModifiers omniverse$modifier();

    @Accessor("speedModifier")
    void omniverse$modifier(InstructionSpeedModifiers modifier);
}
