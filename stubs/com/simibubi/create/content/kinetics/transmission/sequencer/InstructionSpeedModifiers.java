// Stand-in for Create 6: com.simibubi.create.content.kinetics.transmission.sequencer.InstructionSpeedModifiers, only what dorvovo calls.
package com.simibubi.create.content.kinetics.transmission.sequencer;

public enum InstructionSpeedModifiers { FORWARD_FAST, FORWARD, BACK, BACK_FAST }
