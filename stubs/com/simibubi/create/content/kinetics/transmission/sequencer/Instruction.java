// Stand-in for Create 6: com.simibubi.create.content.kinetics.transmission.sequencer.Instruction, only what dorvovo calls.
package com.simibubi.create.content.kinetics.transmission.sequencer;

import java.util.Vector;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;

public class Instruction {
    SequencerInstructions instruction;
    InstructionSpeedModifiers speedModifier;
    int value;
    public Instruction(SequencerInstructions instruction) { this(instruction, 1); }
    public Instruction(SequencerInstructions instruction, int value) { this(instruction, InstructionSpeedModifiers.FORWARD, value); }
    public Instruction(SequencerInstructions instruction, InstructionSpeedModifiers speedModifier, int value) { this.instruction = instruction; this.speedModifier = speedModifier; this.value = value; }
    public static Vector<Instruction> createDefault() { Vector<Instruction> v = new Vector<>(); v.add(new Instruction(SequencerInstructions.TURN_ANGLE, 90)); v.add(new Instruction(SequencerInstructions.END)); return v; }
    public CompoundTag serialize() { CompoundTag tag = new CompoundTag(); tag.m_128359_("Type", instruction.name()); tag.m_128359_("Modifier", speedModifier.name()); tag.m_128405_("Value", value); return tag; }
    public static Instruction deserialize(CompoundTag tag) {
        Instruction i = new Instruction(SequencerInstructions.valueOf(tag.m_128461_("Type")));
        i.speedModifier = InstructionSpeedModifiers.valueOf(tag.m_128461_("Modifier"));
        i.value = tag.m_128451_("Value");
        return i;
    }
    public static ListTag serializeAll(Vector<Instruction> instructions) { ListTag list = new ListTag(); for (Instruction i : instructions) list.add(i.serialize()); return list; }
    public static Vector<Instruction> deserializeAll(ListTag list) {
        if (list.isEmpty()) return createDefault();
        Vector<Instruction> v = new Vector<>(5);
        for (int n = 0; n < list.size(); n++) v.add(deserialize(list.m_128728_(n)));
        return v;
    }
}
