// Stand-in for Minecraft 1.20.1: net.minecraft.world.level.block.entity.BlockEntity, only what dorvovo calls.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.LazyOptional;

public class BlockEntity implements ICapabilityProvider {
    private final BlockEntityType<?> type;
    protected Level f_58857_;
    protected final BlockPos f_58858_;
    protected boolean f_58859_;
    private BlockState blockState;
    private CompoundTag persistentData;
    public BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) { this.type = type; this.f_58858_ = pos.m_7949_(); this.blockState = state; }
    public static BlockEntity m_155241_(BlockPos pos, BlockState state, CompoundTag tag) {
        // Picks the first type whose valid blocks hold the state's block and ignores the tag's id,
        // which the game uses to find the type.
        for (BlockEntityType<?> t : BlockEntityType.ALL) if (t.m_155262_(state)) { BlockEntity be = t.m_155264_(pos, state); if (be != null) be.m_142466_(tag); return be; }
        return null;
    }
    public BlockEntityType<?> m_58903_() { return type; }
    public Level m_58904_() { return f_58857_; }
    public Level getLevel() { return f_58857_; }
    public void m_142339_(Level level) { f_58857_ = level; }
    public BlockPos m_58899_() { return f_58858_; }
    public BlockState m_58900_() { return blockState; }
    public void m_155250_(BlockState state) { blockState = state; }
    public boolean m_58901_() { return f_58859_; }
    public void m_7651_() { f_58859_ = true; }
    public void m_6339_() { f_58859_ = false; }
    /**
     * Does nothing here; the game marks the chunk unsaved and updates comparators.
     */
    public void m_6596_() {}
    public void m_142466_(CompoundTag tag) { if (tag.m_128441_("ForgeData")) persistentData = tag.m_128469_("ForgeData"); }
    protected void m_183515_(CompoundTag tag) { if (persistentData != null) tag.m_128365_("ForgeData", persistentData.m_6426_()); }
    public final CompoundTag m_187480_() { CompoundTag tag = new CompoundTag(); m_183515_(tag); return tag; }
    /** The saved data with the block entity type's id (when registered) and the position. */
    public final CompoundTag m_187482_() {
        CompoundTag tag = m_187480_();
        net.minecraft.resources.ResourceLocation id = type == null ? null : net.minecraftforge.registries.ForgeRegistries.BLOCK_ENTITY_TYPES.getKey(type);
        if (id != null) tag.m_128359_("id", id.toString());
        tag.m_128405_("x", f_58858_.m_123341_()); tag.m_128405_("y", f_58858_.m_123342_()); tag.m_128405_("z", f_58858_.m_123343_()); return tag;
    }
    public CompoundTag m_5995_() { return new CompoundTag(); }
    public Packet<ClientGamePacketListener> m_58483_() { return null; }
    public CompoundTag getPersistentData() { if (persistentData == null) persistentData = new CompoundTag(); return persistentData; }
    public void handleUpdateTag(CompoundTag tag) { m_142466_(tag); }
    public void onLoad() {}
    public void onChunkUnloaded() {}
    public void invalidateCaps() {}
    public void reviveCaps() {}
    public Object getModelData() { return null; }
    public AABB getRenderBoundingBox() { return new AABB(f_58858_.m_123341_() - 1, f_58858_.m_123342_() - 1, f_58858_.m_123343_() - 1, f_58858_.m_123341_() + 2, f_58858_.m_123342_() + 2, f_58858_.m_123343_() + 2); }
    /**
     * Always empty here; Forge returns capabilities attached to the block entity.
     */
    public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) { return LazyOptional.empty(); }
    public <T> LazyOptional<T> getCapability(Capability<T> cap) { return getCapability(cap, null); }
}
