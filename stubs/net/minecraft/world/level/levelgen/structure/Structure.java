// Stand-in for Minecraft 1.20.1: net.minecraft.world.level.levelgen.structure.Structure, only what dorvovo calls.
package net.minecraft.world.level.levelgen.structure;

public abstract class Structure {
    /**
     * The settings are ignored here, while Minecraft keeps them.
     */
    protected Structure(StructureSettings settings) {}
    public record StructureSettings() {}
}
