// Stand-in for Forge 1.20.1: net.minecraftforge.network.simple.SimpleChannel, only what dorvovo calls.
package net.minecraftforge.network.simple;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;
import net.minecraft.network.Connection;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {
    public record Sent(PacketDistributor.PacketTarget target, Object message) {}
    private record Message<M>(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> consumer, Optional<NetworkDirection> direction) {}
    /**
     * One player stands for every client sender, set through setClientSender; Forge takes the
     * sender from the connection the packet arrived on.
     */
    private static ServerPlayer clientSender;
    private final ResourceLocation name;
    private final String version;
    private final Map<Class<?>, Message<?>> messages = new LinkedHashMap<>();
    private final List<Sent> sent = new ArrayList<>();
    public SimpleChannel(ResourceLocation name, String version) { this.name = name; this.version = version; }
    public ResourceLocation getName() { return name; }
    public String getVersion() { return version; }
    public List<Sent> getSent() { return sent; }
    public static void setClientSender(ServerPlayer player) { clientSender = player; }

    public <M> void registerMessage(int index, Class<M> messageType, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> messageConsumer, Optional<NetworkDirection> networkDirection) {
        for (Message<?> m : messages.values()) if (m.index() == index) throw new IllegalArgumentException("Duplicate discriminator " + index + " on channel " + name);
        messages.put(messageType, new Message<>(index, messageType, encoder, decoder, messageConsumer, networkDirection));
    }
    public <M> void registerMessage(int index, Class<M> messageType, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> messageConsumer) { registerMessage(index, messageType, encoder, decoder, messageConsumer, Optional.empty()); }
    public <M> MessageBuilder<M> messageBuilder(Class<M> type, int id, NetworkDirection direction) { return new MessageBuilder<>(this, type, id, Optional.of(direction)); }
    public <M> MessageBuilder<M> messageBuilder(Class<M> type, int id) { return new MessageBuilder<>(this, type, id, Optional.empty()); }

    /**
     * Always true here; Forge checks whether the remote side of the connection announced this
     * channel.
     */
    public boolean isRemotePresent(Connection manager) { return true; }
    public <M> void sendToServer(M message) { sent.add(new Sent(PacketDistributor.SERVER.noArg(), message)); deliver(message, NetworkDirection.PLAY_TO_SERVER, clientSender); }
    public <M> void send(PacketDistributor.PacketTarget target, M message) { sent.add(new Sent(target, message)); deliver(message, target.getDirection(), target.getDirection() == NetworkDirection.PLAY_TO_SERVER ? clientSender : null); }
    public <M> void reply(M msgToReply, NetworkEvent.Context context) { deliver(msgToReply, context.getDirection().reply(), context.getDirection().reply() == NetworkDirection.PLAY_TO_SERVER ? clientSender : null); }

    /**
     * Nothing crosses a network: the message is encoded and decoded in place and its handler runs
     * at once on the calling thread, with a sender only for server-bound delivery; Forge puts the
     * packet on the connection and handles it later on the receiving side.
     */
    @SuppressWarnings("unchecked")
    private <M> void deliver(M message, NetworkDirection direction, ServerPlayer sender) {
        Message<M> m = (Message<M>) messages.get(message.getClass());
        if (m == null) throw new IllegalArgumentException("Invalid message " + message.getClass().getName());
        if (m.direction().isPresent() && m.direction().get() != direction) throw new IllegalStateException("Attempted to send " + message.getClass().getName() + " in direction " + direction + " but it is registered for " + m.direction().get());
        FriendlyByteBuf buffer = new FriendlyByteBuf();
        if (m.encoder() != null) m.encoder().accept(message, buffer);
        M decoded = m.decoder() != null ? m.decoder().apply(buffer) : message;
        NetworkEvent.Context context = new NetworkEvent.Context(direction, sender);
        if (m.consumer() != null) m.consumer().accept(decoded, () -> context);
    }

    public static class MessageBuilder<M> {
        private final SimpleChannel channel;
        private final Class<M> type;
        private final int id;
        private final Optional<NetworkDirection> direction;
        private BiConsumer<M, FriendlyByteBuf> encoder;
        private Function<FriendlyByteBuf, M> decoder;
        private BiConsumer<M, Supplier<NetworkEvent.Context>> consumer;
        MessageBuilder(SimpleChannel channel, Class<M> type, int id, Optional<NetworkDirection> direction) { this.channel = channel; this.type = type; this.id = id; this.direction = direction; }
        public MessageBuilder<M> encoder(BiConsumer<M, FriendlyByteBuf> encoder) { this.encoder = encoder; return this; }
        public MessageBuilder<M> decoder(Function<FriendlyByteBuf, M> decoder) { this.decoder = decoder; return this; }
        public MessageBuilder<M> consumerNetworkThread(BiConsumer<M, Supplier<NetworkEvent.Context>> consumer) { this.consumer = consumer; return this; }
        public MessageBuilder<M> consumerMainThread(BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
            this.consumer = (msg, ctx) -> { ctx.get().enqueueWork(() -> handler.accept(msg, ctx)); ctx.get().setPacketHandled(true); };
            return this;
        }
        public void add() { channel.registerMessage(id, type, encoder, decoder, consumer, direction); }
    }
}
