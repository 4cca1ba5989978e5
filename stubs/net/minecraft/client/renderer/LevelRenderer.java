// Stand-in for Minecraft 1.20.1: net.minecraft.client.renderer.LevelRenderer, only what dorvovo calls.
package net.minecraft.client.renderer;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockAndTintGetter;

public class LevelRenderer {
    private ViewArea f_109469_;
    /**
     * Always 0; Minecraft packs sky and block light here.
     */
    public static int m_109541_(BlockAndTintGetter level, BlockPos pos) { return 0; }
}
