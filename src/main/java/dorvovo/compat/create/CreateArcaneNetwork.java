package dorvovo.compat.create;

import com.simibubi.create.content.contraptions.AbstractContraptionEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

/** Synchronizes block-entity data of blocks on moving contraptions to clients. */
public class CreateArcaneNetwork {
    /**
     * Protocol "1" must match exactly on both sides for a connection to accept the channel.
     */
    private static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("dorvovo:arcane_create"), () -> "1", "1"::equals, "1"::equals);

    /** Block-entity tag for the block at a local position of a contraption entity. */
    public record Update(int entity, BlockPos local, CompoundTag tag) {}

    /** Registers the single clientbound Create extension message. */
    public static void register() {
        CHANNEL.messageBuilder(Update.class, 0, NetworkDirection.PLAY_TO_CLIENT)
                .encoder((msg, buf) -> {
                    // Field order here must match the decoder: var-int entity id, block position,
                    // then the compound tag.
                    buf.m_130130_(msg.entity);
                    buf.m_130064_(msg.local);
                    buf.m_130079_(msg.tag);
                })
                .decoder(buf -> new Update(buf.m_130242_(), buf.m_130135_(), buf.m_130260_()))
                .consumerMainThread((msg, ctx) -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                        () -> () -> CreateArcaneClient.receive(msg)))
                .add();
    }

    /** Sends the tag to clients tracking the contraption entity; does nothing on the client side. */
    public static void sync(AbstractContraptionEntity entity, BlockPos local, CompoundTag tag) {
        // Only a server-side level sends; the packet goes to every client tracking this entity.
        if (!entity.m_9236_().f_46443_) CHANNEL.send(
                PacketDistributor.TRACKING_ENTITY.with(() -> entity), new Update(entity.m_19879_(), local, tag));
    }
}
