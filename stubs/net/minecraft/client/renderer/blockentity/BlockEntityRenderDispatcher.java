// Stand-in for Minecraft 1.20.1: net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher, only what dorvovo calls.
package net.minecraft.client.renderer.blockentity;

public class BlockEntityRenderDispatcher {
}
