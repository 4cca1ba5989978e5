// Stand-in for Create 6: com.simibubi.create.content.kinetics.transmission.sequencer.SequencerInstructions, only what dorvovo calls.
package com.simibubi.create.content.kinetics.transmission.sequencer;

public enum SequencerInstructions { TURN_ANGLE, TURN_DISTANCE, DELAY, AWAIT, END }
