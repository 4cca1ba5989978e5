// Stand-in for Minecraft 1.20.1: net.minecraft.util.profiling.ProfilerFiller, only what dorvovo calls.
package net.minecraft.util.profiling;

public interface ProfilerFiller {
}
