// Stand-in for Minecraft 1.20.1: net.minecraft.world.entity.Entity, only what dorvovo calls.
package net.minecraft.world.entity;

import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.core.Direction;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.LazyOptional;

public class Entity implements ICapabilityProvider {
    public enum RemovalReason { KILLED, DISCARDED, UNLOADED_TO_CHUNK, UNLOADED_WITH_PLAYER, CHANGED_DIMENSION }
    private static int nextId;
    private final EntityType<?> type;
    private Level level;
    private int id = ++nextId;
    private UUID uuid = UUID.randomUUID();
    private double x, y, z;
    private float yRot, xRot;
    private Vec3 motion;
    private AABB box;
    private RemovalReason removed;
    private boolean addedToWorld;
    private CompoundTag persistent;
    private final Set<String> tags = new HashSet<>();
    private final RandomSource random = RandomSource.m_216327_();
    private Entity vehicle;
    private final List<Entity> passengers = new ArrayList<>();
    public int f_19797_;
    public boolean f_19864_, f_19811_;
    public float f_19789_;
    public double f_19790_, f_19791_, f_19792_, f_19854_, f_19855_, f_19856_;
    protected final SynchedEntityData f_19804_ = new SynchedEntityData(this);
    public Entity(EntityType<?> type, Level level) { this.type = type; this.level = level; m_8097_(); }
    protected void m_8097_() {}
    protected void m_7378_(CompoundTag tag) {}
    protected void m_7380_(CompoundTag tag) {}
    public void m_7350_(EntityDataAccessor<?> accessor) {}
    public EntityType<?> m_6095_() { return type; }
    public Level m_9236_() { return level; }
    protected void m_284535_(Level level) { this.level = level; }
    public int m_19879_() { return id; }
    public UUID m_20148_() { return uuid; }
    public void m_20084_(UUID uuid) { this.uuid = uuid; }
    public String m_20149_() { return uuid.toString(); }
    public RandomSource m_217043_() { return random; }
    public MinecraftServer m_20194_() { return level == null ? null : level.m_7654_(); }
    /**
     * Only counts ticks here, while Minecraft's tick also runs the entity's per-tick world
     * updates.
     */
    public void m_8119_() { f_19797_++; }
    public boolean m_6084_() { return removed == null; }
    public boolean m_213877_() { return removed != null; }
    public void m_142687_(RemovalReason reason) { removed = reason; }
    public void m_146870_() { m_142687_(RemovalReason.DISCARDED); }
    public boolean m_6469_(DamageSource source, float amount) { return false; }
    public boolean m_5825_() { return false; }
    public boolean m_6090_() { return false; }
    public boolean m_6072_() { return true; }
    private boolean shiftKeyDown;
    public boolean m_6144_() { return shiftKeyDown; }
    public void m_20260_(boolean down) { shiftKeyDown = down; }
    public boolean m_5833_() { return false; }
    public boolean f_19861_;
    public boolean m_20096_() { return f_19861_; }
    public void m_6853_(boolean onGround) { f_19861_ = onGround; }
    /**
     * Gives the type id as literal text here; Minecraft gives the type's translated description.
     */
    public Component m_7755_() { return Component.m_237113_(type == null ? "entity" : type.toString()); }
    public Component m_5446_() { return m_7755_(); }
    public boolean isAddedToWorld() { return addedToWorld; }
    public void onAddedToWorld() { addedToWorld = true; }
    public void onRemovedFromWorld() { addedToWorld = false; }
    public CompoundTag getPersistentData() { return persistent == null ? persistent = new CompoundTag() : persistent; }
    public Set<String> m_19880_() { return tags; }
    public boolean m_20049_(String tag) { return tags.add(tag); }
    public boolean m_20137_(String tag) { return tags.remove(tag); }
    /**
     * Position is saved as separate X, Y and Z doubles here, unlike Minecraft's "Pos" list, so
     * these tags do not match real saves; motion and rotation are not written.
     */
    public CompoundTag m_20240_(CompoundTag tag) {
        tag.m_128347_("X", x); tag.m_128347_("Y", y); tag.m_128347_("Z", z); tag.m_128362_("UUID", uuid);
        if (persistent != null) tag.m_128365_("ForgeData", persistent.m_6426_());
        m_7380_(tag); return tag;
    }
    public void m_20258_(CompoundTag tag) {
        m_6034_(tag.m_128459_("X"), tag.m_128459_("Y"), tag.m_128459_("Z"));
        if (tag.m_128403_("UUID")) uuid = tag.m_128342_("UUID");
        if (tag.m_128441_("ForgeData")) persistent = tag.m_128469_("ForgeData");
        m_7378_(tag);
    }
    public CompoundTag serializeNBT() { CompoundTag tag = new CompoundTag(); if (type != null) tag.m_128359_("id", type.toString()); return m_20240_(tag); }
    public void deserializeNBT(CompoundTag tag) { m_20258_(tag); }
    public double m_20185_() { return x; }
    public double m_20186_() { return y; }
    public double m_20189_() { return z; }
    public double m_20188_() { return y + m_20192_(); }
    public float m_20192_() { return m_20206_() * 0.85F; }
    public float m_20205_() { return type == null ? 0.6F : type.width; }
    public float m_20206_() { return type == null ? 1.8F : type.height; }
    public Vec3 m_20182_() { return new Vec3(x, y, z); }
    public Vec3 m_146892_() { return new Vec3(x, m_20188_(), z); }
    public BlockPos m_20183_() { return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z)); }
    public void m_6034_(double x, double y, double z) {
        this.x = x; this.y = y; this.z = z;
        double w = m_20205_() / 2;
        box = new AABB(x - w, y, z - w, x + w, y + m_20206_(), z + w);
    }
    public void m_146884_(Vec3 pos) { m_6034_(pos.f_82479_, pos.f_82480_, pos.f_82481_); }
    public void m_7678_(double x, double y, double z, float yRot, float xRot) { m_6034_(x, y, z); this.yRot = yRot; this.xRot = xRot; }
    /**
     * Jumps straight to the target here and ignores the step count, while Minecraft moves the
     * entity there over those steps.
     */
    public void m_6453_(double x, double y, double z, float yaw, float pitch, int steps, boolean teleport) { m_6034_(x, y, z); yRot = yaw; xRot = pitch; }
    public AABB m_20191_() { if (box == null) m_6034_(x, y, z); return box; }
    public Vec3 m_20184_() { return motion == null ? Vec3.f_82478_ : motion; }
    public void m_20256_(Vec3 motion) { this.motion = motion; }
    public void m_20334_(double x, double y, double z) { motion = new Vec3(x, y, z); }
    public float m_146908_() { return yRot; }
    public float m_146909_() { return xRot; }
    public void m_146922_(float v) { yRot = v; }
    public Vec3 m_20154_() {
        double p = Math.toRadians(xRot), w = Math.toRadians(-yRot);
        return new Vec3(Math.sin(w) * Math.cos(p), -Math.sin(p), Math.cos(w) * Math.cos(p));
    }
    public double m_20275_(double x, double y, double z) { double a = this.x - x, b = this.y - y, c = this.z - z; return a * a + b * b + c * c; }
    public double m_20238_(Vec3 v) { return m_20275_(v.f_82479_, v.f_82480_, v.f_82481_); }
    public double m_20280_(Entity e) { return m_20275_(e.x, e.y, e.z); }
    public float m_20270_(Entity e) { return (float) Math.sqrt(m_20280_(e)); }
    public Entity m_20202_() { return vehicle; }
    public Entity m_20201_() { Entity e = this; while (e.vehicle != null) e = e.vehicle; return e; }
    public List<Entity> m_20197_() { return passengers; }
    /**
     * Accepts any target but itself or null and ignores force; Minecraft also refuses a vehicle
     * that already rides on this entity and, without force, one that cannot take the passenger.
     */
    public boolean m_7998_(Entity target, boolean force) { if (target == this || target == null) return false; m_8127_(); vehicle = target; target.m_20348_(this); return true; }
    protected void m_20348_(Entity passenger) { passengers.add(passenger); }
    protected void m_20351_(Entity passenger) { passengers.remove(passenger); }
    public void m_8127_() { if (vehicle != null) { Entity v = vehicle; vehicle = null; v.m_20351_(this); } }
    public void m_20091_() {}
    public void m_6123_(Player player) {}
    /**
     * Puts the rider on top of the vehicle's box here; Minecraft uses the vehicle's and rider's
     * riding offsets.
     */
    public void m_7332_(Entity passenger) { passenger.m_6034_(x, y + m_20206_(), z); }
    public void m_5616_(float yHeadRot) {}
    public InteractionResult m_6096_(Player player, InteractionHand hand) { return InteractionResult.PASS; }
    public ItemStack m_142340_() { return ItemStack.f_41583_; }
    public boolean m_6094_() { return false; }
    public void m_5997_(double x, double y, double z) { m_20256_(m_20184_().m_82520_(x, y, z)); }
    /**
     * Always empty here, unlike Forge, which returns capabilities attached to the entity.
     */
    public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) { return LazyOptional.empty(); }
    public boolean m_20365_(Entity other) { return vehicle != null && m_20201_() == other.m_20201_(); }
    public void m_20219_(Vec3 pos) { m_146884_(pos); }
    /**
     * No client-side check and no pickup delay here; Minecraft returns null on the client and sets
     * the default pickup delay.
     */
    public ItemEntity m_19983_(ItemStack stack) {
        if (stack.m_41619_() || level == null) return null;
        ItemEntity item = new ItemEntity(level, x, y, z, stack); level.m_7967_(item); return item;
    }
}
