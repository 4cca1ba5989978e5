// Stand-in for Minecraft 1.20.1: net.minecraft.commands.CommandBuildContext, only what dorvovo calls.
package net.minecraft.commands;

public interface CommandBuildContext {
}
