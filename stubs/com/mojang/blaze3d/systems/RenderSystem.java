// Stand-in for Mojang's libraries for Minecraft 1.20.1: com.mojang.blaze3d.systems.RenderSystem, only what dorvovo calls.
package com.mojang.blaze3d.systems;

public class RenderSystem {
    private static final float[] shaderColor = {1, 1, 1, 1};
    public static float[] getShaderColor() { return shaderColor; }
    /**
     * The blend calls change no GL state here, unlike Minecraft.
     */
    public static void enableBlend() {}
    public static void disableBlend() {}
    public static void defaultBlendFunc() {}
}
