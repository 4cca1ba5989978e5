// Stand-in for Minecraft 1.20.1: net.minecraft.world.level.BlockAndTintGetter, only what dorvovo calls.
package net.minecraft.world.level;

public interface BlockAndTintGetter extends BlockGetter {
}
