/*
 * Defines a single client-bound packet that carries one batch of scanned-node rows and a reset
 * flag. The server encodes the rows inside a compound under "nodes". The client decodes them and
 * passes them to the client node map on the main thread.
 */
package dorvovo.compat.nodemap;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

import dorvovo.client.NodeMapClient;

public final class NodeMapNetwork {
    public record Snapshot(boolean reset, ListTag rows) {}
    /**
     * A missing remote also passes the version check, so peers without this channel can still
     * connect. Senders check isRemotePresent before sending.
     */
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(new ResourceLocation("dorvovo", "node_map"), () -> "1",
            version -> version.equals("1") || version.equals(NetworkRegistry.ABSENT), version -> version.equals("1") || version.equals(NetworkRegistry.ABSENT));

    public static void register() {
        CHANNEL.messageBuilder(Snapshot.class, 0, NetworkDirection.PLAY_TO_CLIENT)
                .encoder((packet,buffer) -> { buffer.writeBoolean(packet.reset()); CompoundTag root = new CompoundTag(); root.m_128365_("nodes", packet.rows()); buffer.m_130079_(root); })
                .decoder(buffer -> { boolean reset = buffer.readBoolean(); CompoundTag root = buffer.m_130260_(); ListTag rows = root == null ? new ListTag() : root.m_128437_("nodes", Tag.TAG_COMPOUND); if (rows.size() > 64) throw new IllegalArgumentException("Oversized node map batch"); return new Snapshot(reset, rows); })
                .consumerMainThread((packet,context) -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> NodeMapClient.receive(packet))).add();
    }

    public static void send(ServerPlayer player, boolean reset, ListTag rows) { CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new Snapshot(reset, rows)); }
}
