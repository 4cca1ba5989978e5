// Stand-in for Create 6: com.simibubi.create.content.kinetics.RotationPropagator, only what dorvovo calls.
package com.simibubi.create.content.kinetics;

public class RotationPropagator {}
