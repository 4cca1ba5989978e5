// Stand-in for Minecraft 1.20.1: net.minecraft.core.particles.ParticleOptions, only what dorvovo calls.
package net.minecraft.core.particles;

/**
 * Declares none of Minecraft's methods.
 */
public interface ParticleOptions {
}
