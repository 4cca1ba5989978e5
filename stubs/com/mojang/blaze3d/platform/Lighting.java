// Stand-in for Mojang's libraries for Minecraft 1.20.1: com.mojang.blaze3d.platform.Lighting, only what dorvovo calls.
package com.mojang.blaze3d.platform;

public class Lighting {
    public static void m_84931_() {}
}
