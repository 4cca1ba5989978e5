// Stand-in for Create 6 (catnip): net.createmod.catnip.math.Pointing, only what dorvovo calls.
package net.createmod.catnip.math;

public enum Pointing { UP, LEFT, DOWN, RIGHT }
