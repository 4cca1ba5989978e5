// Stand-in for Minecraft 1.20.1: net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket, only what dorvovo calls.
package net.minecraft.network.protocol.game;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.level.block.entity.BlockEntity;

public class ClientboundBlockEntityDataPacket implements Packet<ClientGamePacketListener> {
    private final BlockPos pos; private final CompoundTag tag;
    /**
     * An empty tag is kept as is here, where Minecraft stores null instead.
     */
    private ClientboundBlockEntityDataPacket(BlockPos pos, CompoundTag tag) { this.pos = pos; this.tag = tag; }
    public static ClientboundBlockEntityDataPacket m_195640_(BlockEntity be) { return new ClientboundBlockEntityDataPacket(be.m_58899_(), be.m_5995_()); }
    public BlockPos m_131700_() { return pos; }
    public CompoundTag m_131708_() { return tag; }
}
