// Stand-in for Create 6: com.simibubi.create.AllPackets, only what dorvovo calls.
package com.simibubi.create;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.simple.SimpleChannel;

public class AllPackets {
    private static final SimpleChannel CHANNEL = new SimpleChannel(new ResourceLocation("create:main"), "1");
    public static SimpleChannel getChannel() { return CHANNEL; }
}
