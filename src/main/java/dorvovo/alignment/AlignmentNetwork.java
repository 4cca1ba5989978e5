/*
 * Registers a one-message channel, protocol "1" on both sides, that carries a View (menu id plus
 * tag) from the server to a single player. On the client, the handler queues
 * AlignmentScreen.receive on the main thread. DistExecutor ensures that client-only call is made
 * only on the client dist.
 */
package dorvovo.alignment;

import java.util.Optional;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

import dorvovo.client.AlignmentScreen;

public final class AlignmentNetwork {
	private static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
			new ResourceLocation("dorvovo:alignment"), () -> "1",
			"1"::equals, "1"::equals);

	/**
	 * Must run before any send; the encoder writes the int and then the tag, and the decoder must
	 * read them in that same order.
	 */
	public static void register() {
		CHANNEL.registerMessage(0, View.class,
				(view, buffer) -> { buffer.writeInt(view.menu()); buffer.m_130079_(view.tag()); },
				buffer -> new View(buffer.readInt(), buffer.m_130260_()),
				(view, context) -> {
					var supplier = context.get();
					supplier.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
							() -> () -> AlignmentScreen.receive(view)));
					supplier.setPacketHandled(true);
				}, Optional.of(net.minecraftforge.network.NetworkDirection.PLAY_TO_CLIENT));
	}

	public static void send(ServerPlayer player, int menu, CompoundTag tag) {
		// The PLAYER distributor delivers the view to this player only.
		CHANNEL.send(net.minecraftforge.network.PacketDistributor.PLAYER.with(() -> player), new View(menu, tag));
	}


	public record View(int menu, CompoundTag tag) {}

}
