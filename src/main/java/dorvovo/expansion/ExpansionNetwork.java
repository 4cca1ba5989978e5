/*
 * Sets up a Forge SimpleChannel carrying one empty client-to-server message that asks the server
 * to perform a cloud jump for its sender. Both sides must report protocol version "1", and
 * register has to run before the message is sent or received.
 */
package dorvovo.expansion;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

/** Network channel for the cloud-jump request sent from client to server. */
public final class ExpansionNetwork {
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("dorvovo:expansion"), () -> "1",
            version -> "1".equals(version), version -> "1".equals(version));

    /**
     * Carries no data: the encoder writes nothing and the decoder builds a fresh instance.
     */
    public record CloudJump() {}

    public static void register() {
        CHANNEL.messageBuilder(CloudJump.class, 0, NetworkDirection.PLAY_TO_SERVER)
                .encoder((message, buffer) -> {})
                .decoder(buffer -> new CloudJump())
                .consumerMainThread((message, context) -> {
                    // With no player sender the jump is skipped, but the packet is still marked
                    // handled.
                    ServerPlayer sender = context.get().getSender();
                    if (sender != null)
                        RestoredAccessories.cloudJump(sender);
                    context.get().setPacketHandled(true);
                })
                .add();
    }

    private ExpansionNetwork() {}
}
