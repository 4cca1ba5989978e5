// Stand-in for Minecraft 1.20.1: net.minecraft.world.level.block.SoundType, only what dorvovo calls.
package net.minecraft.world.level.block;

public class SoundType {
    public static final SoundType f_56743_ = new SoundType(), f_154654_ = new SoundType();
}
