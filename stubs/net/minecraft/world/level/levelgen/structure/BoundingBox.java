// Stand-in for Minecraft 1.20.1: net.minecraft.world.level.levelgen.structure.BoundingBox, only what dorvovo calls.
package net.minecraft.world.level.levelgen.structure;

/**
 * This holds no bounds, unlike Minecraft's box of six coordinates.
 */
public class BoundingBox {
}
