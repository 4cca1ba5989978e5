// Stand-in for CoFH Core: cofh.core.common.network.packet.client.TileStatePacket, only what dorvovo calls.
package cofh.core.common.network.packet.client;

import net.minecraft.world.level.block.entity.BlockEntity;

public final class TileStatePacket {
    /**
     * Sends nothing in this stub, unlike CoFH Core, which sends the tile's state packet to clients
     * near it.
     */
    public static void sendToClient(BlockEntity tile) {}
}
