// Stand-in for Minecraft 1.20.1: net.minecraft.world.level.material.Fluid, only what dorvovo calls.
package net.minecraft.world.level.material;

public abstract class Fluid {
    public boolean m_6212_(Fluid other) { return other == this; }
}
