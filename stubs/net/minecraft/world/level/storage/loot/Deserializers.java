// Stand-in for Minecraft 1.20.1: net.minecraft.world.level.storage.loot.Deserializers, only what dorvovo calls.
package net.minecraft.world.level.storage.loot;

import com.google.gson.GsonBuilder;

public class Deserializers {
    /**
     * No loot adapters are registered, unlike in Minecraft.
     */
    public static GsonBuilder m_78800_() { return new GsonBuilder(); }
}
