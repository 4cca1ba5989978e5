// Stand-in for the Thaumcraft 4 port: tc4revival.content.ItemMirrorBlockEntity, only what dorvovo calls.
package tc4revival.content;

import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.items.IItemHandler;
import thaumcraft.api.transport.MirrorEndpoints;
import thaumcraft.api.transport.MirrorOutputRoutes;

public class ItemMirrorBlockEntity extends BlockEntity {
    /** The mirrors that can take items now, by id: placed ones in a level, carried ones while their host is valid. */
    private static final Map<UUID, ItemMirrorBlockEntity> LIVE = new HashMap<>();
    private UUID id = UUID.randomUUID(), link;
    private ServerLevel mountLevel; private MirrorEndpoints.MobileHost host;
    public ItemMirrorBlockEntity(BlockPos pos, BlockState state) { super(null, pos, state); }
    /** The side the mirror faces: its block's facing, or where its host turns it while carried. */
    public Direction facing() {
        if (host != null) { Vec3 out = host.outward(); return Direction.m_122366_(out.f_82479_, out.f_82480_, out.f_82481_); }
        return m_58900_().m_61138_(ItemMirrorBlock.FACING) ? m_58900_().m_61143_(ItemMirrorBlock.FACING) : Direction.NORTH;
    }
    /** Linked (and, if strict, the linked mirror is there and linked back), and still carried if mounted. */
    public boolean valid(boolean strict) {
        if (link == null || host != null && !host.valid()) return false;
        if (!strict) return true;
        ItemMirrorBlockEntity other = partner();
        return other != null && id.equals(other.link);
    }
    /** Carried on a contraption from now on: the host places, turns and outputs it. */
    public void mount(ServerLevel level, MirrorEndpoints.MobileHost host) { this.mountLevel = level; this.host = host; enlist(); }
    /** Leaves the live mirrors before its block is carried off; the carried copy takes its place once mounted. */
    public void prepareMovement() { LIVE.remove(id, this); }
    /** A carried mirror stays reachable only while its host is valid. */
    public void tick() { if (host != null) enlist(); }
    /** Sends the item to the linked mirror, which puts it out there (or into what stands below it); false when unlinked. */
    public boolean transport(ItemEntity item) {
        if (!item.m_6084_() || !valid(true)) return false;
        ItemMirrorBlockEntity other = partner();
        ItemStack stack = item.m_32055_().m_41777_();
        stack.m_41774_(Math.max(0, Math.min(stack.m_41613_(), other.output(stack.m_41777_()))));
        if (!stack.m_41619_()) other.spawn(stack);
        item.m_146870_();
        if (host != null) host.transfer();
        if (other.host != null) other.host.transfer();
        return true;
    }
    /** Linked, it takes what is put in and sends it through to its linked mirror; unlinked, it takes nothing. */
    private final LazyOptional<IItemHandler> items = LazyOptional.of(() -> new IItemHandler() {
        public int getSlots() { return 1; }
        public ItemStack getStackInSlot(int slot) { return ItemStack.f_41583_; }
        public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
            if (stack.m_41619_() || !valid(true)) return stack;
            if (simulate) return ItemStack.f_41583_;
            Vec3 at = host != null ? host.position() : f_58858_.m_252807_();
            return transport(new ItemEntity(host != null ? mountLevel : f_58857_, at.f_82479_, at.f_82480_, at.f_82481_, stack.m_41777_())) ? ItemStack.f_41583_ : stack;
        }
        public ItemStack extractItem(int slot, int amount, boolean simulate) { return ItemStack.f_41583_; }
        public int getSlotLimit(int slot) { return 64; }
        public boolean isItemValid(int slot, ItemStack stack) { return valid(true); }
    });
    public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) { return cap == ForgeCapabilities.ITEM_HANDLER ? items.cast() : super.getCapability(cap, side); }
    /** How many of the offered items the mirror's output takes (its host's, or a registered route's). */
    private int output(ItemStack offered) {
        if (host != null) return Math.max(0, host.transferOutput(offered));
        for (MirrorOutputRoutes.Route route : MirrorOutputRoutes.routes().values()) {
            OptionalInt taken = route.output(this, offered.m_41777_());
            if (taken.isPresent()) return taken.getAsInt();
        }
        return 0;
    }
    private void spawn(ItemStack stack) {
        Level level = host != null ? mountLevel : f_58857_;
        Vec3 out = host != null ? host.outward() : Vec3.m_82528_(facing().m_122436_());
        Vec3 at = (host != null ? host.position() : f_58858_.m_252807_()).m_82549_(out.m_82490_(.25));
        ItemEntity entity = new ItemEntity(level, at.f_82479_, at.f_82480_, at.f_82481_, stack);
        // The delay keeps a mirror from catching what it just put out.
        entity.m_32060_();
        level.m_7967_(entity);
    }
    private ItemMirrorBlockEntity partner() {
        ItemMirrorBlockEntity other = link == null ? null : LIVE.get(link);
        return other != null && other.live() ? other : null;
    }
    private boolean live() { return host != null ? host.valid() : f_58857_ != null && !m_58901_() && f_58857_.m_7702_(f_58858_) == this; }
    private void enlist() { if (live()) LIVE.put(id, this); else LIVE.remove(id, this); }
    UUID id() { return id; }
    /** Links this mirror and the live one with that id to each other. */
    boolean linkTo(UUID other) {
        ItemMirrorBlockEntity that = LIVE.get(other);
        if (that == null || that == this || !that.live()) return false;
        link = other; that.link = id;
        changed(); that.changed();
        return true;
    }
    private void changed() { if (host != null) host.changed(this); else m_6596_(); }
    public void m_142339_(Level level) { super.m_142339_(level); if (host == null) enlist(); }
    public void m_7651_() { super.m_7651_(); LIVE.remove(id, this); }
    public void m_6339_() { super.m_6339_(); if (host == null) enlist(); }
    protected void m_183515_(CompoundTag tag) { super.m_183515_(tag); tag.m_128362_("MirrorId", id); if (link != null) tag.m_128362_("Link", link); }
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        LIVE.remove(id, this);
        if (tag.m_128403_("MirrorId")) id = tag.m_128342_("MirrorId");
        link = tag.m_128403_("Link") ? tag.m_128342_("Link") : null;
        if (host != null || f_58857_ != null) enlist();
    }
}
