// Stand-in for Minecraft 1.20.1: net.minecraft.world.level.material.FlowingFluid, only what dorvovo calls.
package net.minecraft.world.level.material;

public abstract class FlowingFluid extends Fluid {
}
