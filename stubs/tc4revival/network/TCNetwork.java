// Stand-in for the Thaumcraft 4 port: tc4revival.network.TCNetwork, only what dorvovo calls.
package tc4revival.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public class TCNetwork {
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(new ResourceLocation("thaumcraft", "main"), () -> "1", v -> true, v -> true);
    // The port registers its own packets on its channel; the client handling is not modelled.
    static { CHANNEL.registerMessage(0, RunicHitPacket.class, null, null, null); }
}
