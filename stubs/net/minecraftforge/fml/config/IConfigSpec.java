// Stand-in for Forge 1.20.1: net.minecraftforge.fml.config.IConfigSpec, only what dorvovo calls.
package net.minecraftforge.fml.config;

public interface IConfigSpec<T extends IConfigSpec<T>> {
}
