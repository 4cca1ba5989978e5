// Stand-in for Minecraft 1.20.1: net.minecraft.world.level.block.FaceAttachedHorizontalDirectionalBlock, only what dorvovo calls.
package net.minecraft.world.level.block;


public abstract class FaceAttachedHorizontalDirectionalBlock extends HorizontalDirectionalBlock {
    protected FaceAttachedHorizontalDirectionalBlock(Properties properties) { super(properties); }
}
