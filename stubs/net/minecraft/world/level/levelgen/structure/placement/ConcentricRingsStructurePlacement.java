// Stand-in for Minecraft 1.20.1: net.minecraft.world.level.levelgen.structure.placement.ConcentricRingsStructurePlacement, only what dorvovo calls.
package net.minecraft.world.level.levelgen.structure.placement;

public class ConcentricRingsStructurePlacement extends StructurePlacement {
}
