/*
 * Holds a block contraption that a wand moves, rotates, throws or settles back into the world as
 * blocks. It is built either by lifting a box or structure out of the world (assemble) or by
 * copying another contraption entity so it lines up exactly (copyForThrow). Each server tick picks
 * one mode in priority order: free motion from a relocation session, projectile flight, or a
 * planned alignment glide. Yaw and the projectile flag go into synced data that the client reads
 * to smooth its own pose. Carried passengers and item stacks are kept as tags, saved with the
 * entity, and respawned by restoreCargo before a placement may finish.
 */
package dorvovo.compat.create;

import com.simibubi.create.AllBlocks;
import com.simibubi.create.content.contraptions.AbstractContraptionEntity;
import com.simibubi.create.content.contraptions.AssemblyException;
import com.simibubi.create.content.contraptions.Contraption;
import com.simibubi.create.content.contraptions.ControlledContraptionEntity;
import com.simibubi.create.content.contraptions.OrientedContraptionEntity;
import com.simibubi.create.content.contraptions.StructureTransform;
import com.simibubi.create.content.contraptions.mounted.MountedContraption;
import com.simibubi.create.content.contraptions.piston.PistonContraption;
import com.simibubi.create.content.trains.entity.CarriageContraptionEntity;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class WandContraptionEntity extends OrientedContraptionEntity {

    /**
     * TURN carries the server's yaw so clients can ease toward it, and PROJECTILE mirrors the
     * projectile state so isProjectile can answer on the client.
     */
    private static final EntityDataAccessor<Float> TURN = SynchedEntityData
            .m_135353_(WandContraptionEntity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Boolean> PROJECTILE = SynchedEntityData
            .m_135353_(WandContraptionEntity.class, EntityDataSerializers.f_135035_);

    /**
     * The last position sent to the client and the ticks left to reach it; zero steps means no
     * interpolation is pending.
     */
    private Vec3 clientTarget;
    private int clientSteps;
    /**
     * One planned glide: alignmentTarget being null means none is planned, and alignmentPlaces
     * says whether the glide ends by placing the blocks.
     */
    private Vec3 alignmentStart;
    private Vec3 alignmentTarget;
    private float alignmentYawStart;
    private float alignmentYawTarget;
    private int alignmentTicks;
    private boolean alignmentPlaces;
    private final RelocationProjectile projectile = new RelocationProjectile(this);
    /**
     * Passengers waiting to be respawned, keyed by seat index, so a second passenger for the same
     * seat replaces the first.
     */
    private final Map<Integer, CompoundTag> pendingPassengers = new HashMap<>();
    private final List<ItemStack> returnedItems = new ArrayList<>();

    public void carryPassenger(int seat, CompoundTag passenger) {
        pendingPassengers.put(seat, passenger.m_6426_());
    }

    public void carryItem(ItemStack stack) {
        if (!stack.m_41619_()) returnedItems.add(stack.m_41777_());
    }

    /**
     * Entries that respawn are removed and failures stay for a later call; iterating over copies
     * lets removal happen inside the loops, and true means nothing is left to restore.
     */
    private boolean restoreCargo() {
        ServerLevel level = (ServerLevel) m_9236_();
        for (var entry : List.copyOf(pendingPassengers.entrySet())) {
            CompoundTag data = entry.getValue();
            // A passenger whose UUID already exists in any level of the server is dropped without
            // spawning, so no duplicate entity is created.
            if (data.m_128403_("UUID")) {
                // Skip passengers that already exist in some dimension
                Entity existing = null;
                for (ServerLevel world : level.m_7654_().m_129785_()) {
                    existing = world.m_8791_(data.m_128342_("UUID"));
                    if (existing != null) break;
                }
                if (existing != null) {
                    pendingPassengers.remove(entry.getKey());
                    continue;
                }
            }
            Entity entity = EntityType.m_20645_(data, level, spawned -> {
                spawned.m_20219_(m_20182_());
                return spawned;
            });
            // Only a passenger that was both created and added to the level is seated and cleared
            // from the pending map.
            if (entity != null && level.m_8860_(entity)) {
                addSittingPassenger(entity, entry.getKey());
                pendingPassengers.remove(entry.getKey());
            }
        }
        for (ItemStack stack : List.copyOf(returnedItems)) {
            // Items appear half a block above this entity's position.
            ItemEntity item = new ItemEntity(level, m_20185_(), m_20186_() + 0.5, m_20189_(), stack.m_41777_());
            item.m_32060_();
            if (level.m_7967_(item)) returnedItems.remove(stack);
        }
        return pendingPassengers.isEmpty() && returnedItems.isEmpty();
    }

    public WandContraptionEntity(EntityType<?> type, Level level) {
        super(type, level);
    }

    /**
     * Serialises the original's contraption, relabels its type so it is rebuilt as this mod's
     * structure, and for train carriages also writes the carriage storage into the tag. Returns
     * null when nothing is left to move or the copy would not line up.
     */
    public static WandContraptionEntity copyForThrow(final AbstractContraptionEntity original) {
        CompoundTag tag = original.getContraption().writeNBT(false).m_6426_();
        tag.m_128359_("Type", "dorvovo:wand_mobile");
        if (original instanceof CarriageContraptionEntity carriage && carriage.getCarriage() != null) {
            carriage.getCarriage().storage.write(tag, false);
        }
        WandContraptionEntity entity = new WandContraptionEntity(ArcaneCreateContent.WAND_MOBILE.get(), original.m_9236_());
        entity.setContraption(Contraption.fromNBT(original.m_9236_(), tag, false));
        // Piston hardware or minecart anchor blocks are stripped, then bounds are rebuilt as the
        // union of the remaining block cubes and colliders are refreshed to match.
        if (original.getContraption() instanceof PistonContraption
                || original.getContraption() instanceof MountedContraption) {
            if (original.getContraption() instanceof PistonContraption) {
                entity.getContraption().getBlocks().values().removeIf(RelocationTransfer::pistonHardware);
            } else {
                entity.getContraption().getBlocks().values().removeIf(info -> AllBlocks.MINECART_ANCHOR.has(info.f_74676_()));
            }
            if (entity.getContraption().getBlocks().isEmpty()) return null;
            AABB bounds = null;
            for (BlockPos position : entity.getContraption().getBlocks().keySet()) {
                AABB space = new AABB(position);
                bounds = bounds == null ? space : bounds.m_82367_(space);
            }
            entity.getContraption().bounds = bounds;
            entity.getContraption().invalidateColliders();
        }
        // Default pose: facing south at its initial yaw, with the anchor moved half a block in x
        // and z.
        entity.setInitialOrientation(Direction.SOUTH);
        entity.startAtInitialYaw();
        entity.m_146884_(original.getAnchorVec().m_82520_(0.5, 0, 0.5));
        // Oriented originals pass on orientation, yaw and pitch directly; rotating ones map their
        // angle by axis, so a Y-axis rotation of 30 degrees becomes yaw -30, and an X-axis one
        // faces west at yaw 90 with the angle as negated pitch.
        if (original instanceof OrientedContraptionEntity oriented) {
            entity.setInitialOrientation(oriented.getInitialOrientation());
            entity.yaw = oriented.yaw;
            entity.pitch = oriented.pitch;
        } else if (original instanceof ControlledContraptionEntity controlled && controlled.getRotationAxis() != null) {
            float angle = controlled.getAngle(1);
            switch (controlled.getRotationAxis()) {
                case Y -> entity.yaw = -angle;
                case Z -> entity.pitch = angle;
                case X -> {
                    entity.setInitialOrientation(Direction.WEST);
                    entity.yaw = 90;
                    entity.pitch = -angle;
                }
                default -> {}
            }
        }
        // The copy must map these sample points to the same world positions as the original
        for (Vec3 probe : List.of(Vec3.f_82478_, new Vec3(1, 0, 0), new Vec3(0, 1, 0), new Vec3(0, 0, 1))) {
            double drift = original.toGlobalVector(probe, 1)
                    .m_82557_(entity.toGlobalVector(probe, 1));
            // The check uses squared distance, so 0.00000001 allows a gap of at most 0.0001 blocks
            // per probe.
            if (drift > 0.00000001) return null;
        }
        // Matching previous angles to current ones stops the first rendered frame from
        // interpolating from stale values.
        entity.prevYaw = entity.yaw;
        entity.prevPitch = entity.pitch;
        entity.f_19804_.m_135381_(TURN, entity.yaw);
        return entity;
    }

    @Override
    protected void m_8097_() {
        // The parent's entries are registered first; this entity starts at yaw 0 and not flying.
        super.m_8097_();
        f_19804_.m_135372_(TURN, 0.0f);
        f_19804_.m_135372_(PROJECTILE, false);
    }

    /**
     * Without corners the structure assembles from the anchor alone; with corners it captures the
     * box between them. Every captured block must pass the player's permission checks before
     * anything is removed from the world, and a failed spawn disassembles the entity, so the
     * removed blocks are not lost.
     */
    public static WandContraptionEntity assemble(final ServerLevel level, final BlockPos anchor,
            final BlockPos corner1, final BlockPos corner2, final Player player) throws AssemblyException {
        WandMovingStructure structure = corner1 == null ? new WandMovingStructure() : new WandMovingStructure(corner1, corner2);
        if (!structure.assemble(level, anchor)) {
            return null;
        }
        for (BlockPos position : structure.getBlocks().keySet()) {
            BlockPos worldPos = position.m_121955_(structure.anchor);
            if (!level.m_7966_(player, worldPos) || !player.m_36204_(worldPos, Direction.UP, player.m_21205_())) return null;
        }

        WandContraptionEntity entity = new WandContraptionEntity(ArcaneCreateContent.WAND_MOBILE.get(), level);
        entity.setInitialOrientation(Direction.SOUTH);
        entity.startAtInitialYaw();
        entity.setContraption(structure);
        entity.m_6034_(anchor.m_123341_() + 0.5, anchor.m_123342_(), anchor.m_123343_() + 0.5);
        structure.removeBlocksFromWorld(level, BlockPos.f_121853_);
        if (!level.m_7967_(entity)) {
            entity.disassemble();
            return null;
        }
        FocusEffects.formation(entity);
        return entity;
    }

    @Override
    public void m_6453_(double x, double y, double z, float yaw, float pitch, int steps, boolean teleport) {
        clientTarget = new Vec3(x, y, z);
        clientSteps = Math.max(1, steps);
        if (teleport) {
            m_146884_(clientTarget);
            clientSteps = 0;
        }
    }

    @Override
    protected void tickContraption() {
        // Previous angles are saved first so rendering can interpolate across this tick.
        prevYaw = yaw;
        prevPitch = pitch;
        if (m_9236_().f_46443_) {
            // Yaw moves halfway toward the synced value each tick.
            yaw = Mth.m_14189_(0.5f, yaw, f_19804_.m_135370_(TURN));
            if (clientSteps > 0) {
                // Each tick covers 1/clientSteps of the remaining distance, so with 3 steps it
                // moves 1/3, then 1/2, then all of what is left, arriving exactly on the target.
                Vec3 next = m_20182_().m_165921_(clientTarget, 1.0 / clientSteps--);
                setContraptionMotion(next.m_82546_(m_20182_()));
                m_146884_(next);
            }
        } else {
            setContraptionMotion(Vec3.f_82478_);
            // A session motion takes priority and cancels both flight and alignment; otherwise
            // flight runs before any planned glide.
            Vec3 motion = RelocationSessions.motion(this);
            if (motion != null) {
                cancelProjectile();
                cancelAlignment();
                RelocationSessions.moveFree(this, motion);
            } else if (projectile.active()) {
                projectile.tick();
            } else if (alignmentTarget != null) {
                tickAlignment();
            }
            f_19804_.m_135381_(TURN, yaw);
            f_19804_.m_135381_(PROJECTILE, projectile.active());
            // Passenger tracking is updated only while the entity has not been removed.
            if (!m_213877_()) RelocationPassengers.get(((ServerLevel) m_9236_()).m_7654_()).update(this);
        }
        tickActors();
    }

    /**
     * Splits the turn into slices of at most 3 degrees and checks clearance at each, so a change
     * of 10 gives 4 slices at 2.5, 5, 7.5 and 10. Any blocked slice restores the starting yaw and
     * returns false, so a turn never ends halfway.
     */
    public boolean turn(float change) {
        cancelAlignment();
        float previous = yaw;
        int steps = Math.max(1, (int) Math.ceil(Math.abs(change) / 3.0f));
        for (int step = 1; step <= steps; step++) {
            yaw = previous + change * step / steps;
            if (!RelocationSessions.clear(this, Vec3.f_82478_)) {
                yaw = previous;
                return false;
            }
        }
        f_19804_.m_135381_(TURN, yaw);
        return true;
    }

    /**
     * Stops flight and plans a glide that ends in placement; the result says whether a clear path
     * was found.
     */
    public boolean placeSafely() {
        cancelProjectile();
        return planAlignment(true);
    }

    public void throwFrom(Player player) {
        cancelAlignment();
        projectile.launch(player);
        f_19804_.m_135381_(PROJECTILE, true);
    }

    public void cancelProjectile() {
        projectile.cancel();
        // Only the server writes the synced flag.
        if (!m_9236_().f_46443_) f_19804_.m_135381_(PROJECTILE, false);
    }

    public boolean isProjectile() {
        return m_9236_().f_46443_ ? f_19804_.m_135370_(PROJECTILE) : projectile.active();
    }

    /**
     * Returns false and leaves the entity in place when cargo cannot all be restored; otherwise
     * updates passenger tracking, plays the formation effect and disassembles.
     */
    boolean finishProjectilePlacement() {
        if (!restoreCargo()) return false;
        RelocationPassengers.get(((ServerLevel) m_9236_()).m_7654_()).update(this);
        FocusEffects.formation(this);
        disassemble();
        return true;
    }

    public void alignOnRelease() {
        if (!m_9236_().f_46443_) {
            cancelAlignment();
            RelocationCollision.release(this);
        }
    }

    public void cancelAlignment() {
        alignmentStart = null;
        alignmentTarget = null;
        alignmentTicks = 0;
        alignmentPlaces = false;
    }

    private boolean placementSpace() {
        return placementSpace(null);
    }

    /**
     * Collects this entity and every contraption entity riding it, recursively, each parent before
     * its children.
     */
    List<AbstractContraptionEntity> movingParts() {
        ArrayList<AbstractContraptionEntity> parts = new ArrayList<>();
        collectParts(this, parts);
        return parts;
    }

    private static void collectParts(AbstractContraptionEntity parent, List<AbstractContraptionEntity> parts) {
        parts.add(parent);
        for (var child : parent.m_20197_()) {
            if (child instanceof AbstractContraptionEntity part) {
                parent.m_7332_(part);
                collectParts(part, parts);
            }
        }
    }

    /**
     * Succeeds only if every block of every part lands in its own cell that is loaded, inside the
     * build height and world border, replaceable and free of a block entity. When a player is
     * given, the cell must also pass that player's permission checks. Riding parts use their
     * anchor cell and, when oriented, a rotation of their initial yaw minus their current yaw.
     */
    boolean placementSpace(Player player) {
        Set<BlockPos> claimed = new HashSet<>();
        for (AbstractContraptionEntity part : movingParts()) {
            StructureTransform transform = part == this ? makeStructureTransform() :
                    new StructureTransform(BlockPos.m_274446_(part.getAnchorVec().m_82520_(0.5, 0.5, 0.5)), 0,
                            part instanceof OrientedContraptionEntity oriented ? -oriented.yaw + oriented.getInitialYaw() : 0, 0);
            for (var block : part.getContraption().getBlocks().values()) {
                BlockPos target = transform.apply(block.f_74675_());
                if (!claimed.add(target) || !m_9236_().m_46805_(target) || m_9236_().m_151570_(target)
                        || !m_9236_().m_6857_().m_61937_(target) || !m_9236_().m_8055_(target).m_247087_()
                        || m_9236_().m_7702_(target) != null
                        || (player != null && (!m_9236_().m_7966_(player, target)
                        || !player.m_36204_(target, Direction.UP, player.m_21205_())))) return false;
                // Living, non-spectator entities in the cell also block placement unless they ride
                // together with this entity; the box is shrunk slightly so entities only touching
                // the cell do not count.
                if (!m_9236_().m_6443_(LivingEntity.class, new AABB(target).m_82406_(0.00001),
                        entity -> entity.m_6084_() && !entity.m_5833_() && !entity.m_20365_(this)).isEmpty()) return false;
            }
        }
        return true;
    }

    /**
     * Probes nearby block centres by moving the entity into each pose and testing clearance, then
     * stores the first one whose whole path is clear. The finally block restores the starting
     * position and yaw, because probing moves the entity.
     */
    private boolean planAlignment(boolean places) {
        if (m_9236_().f_46443_ || getContraption() == null) return false;
        cancelAlignment();
        Vec3 origin = m_20182_();
        float startYaw = yaw;
        // When placing, the goal yaw snaps to the nearest multiple of 90: yaw 100 rounds to 90,
        // and the wrapped difference of -10 gives a goal of 90.
        float goalYaw = places ? startYaw + Mth.m_14177_(Math.round(startYaw / 90.0f) * 90 - startYaw) : startYaw;
        Vec3 block = Vec3.m_82539_(BlockPos.m_274446_(getAnchorVec().m_82520_(0.5, 0.5, 0.5)));
        List<Vec3> candidates = new ArrayList<>();
        for (int x = -1; x <= 1; x++) {
            for (int y = -1; y <= 1; y++) {
                for (int z = -1; z <= 1; z++) {
                    Vec3 candidate = block.m_82520_(x, y, z);
                    // 0.5625 is 0.75 squared, so only centres within three quarters of a block are
                    // tried, nearest first.
                    if (candidate.m_82557_(origin) <= 0.5625) candidates.add(candidate);
                }
            }
        }
        candidates.sort(Comparator.comparingDouble(origin::m_82557_));
        try {
            for (Vec3 target : candidates) {
                m_146884_(target);
                yaw = goalYaw;
                if (!RelocationSessions.clear(this, Vec3.f_82478_, 0.00001)
                        || (places && !placementSpace())) continue;
                // The whole path from the current pose to the target must stay clear
                boolean open = true;
                // The path is sampled 32 times per block of distance or once per 2 degrees of
                // turn, whichever is more: 0.5 blocks and 10 degrees give max(16, 5) = 16 steps.
                int steps = Math.max(1, Math.max((int) Math.ceil(origin.m_82554_(target) * 32), (int) Math.ceil(Math.abs(goalYaw - startYaw) / 2)));
                for (int step = 1; step <= steps; step++) {
                    double progress = step / (double) steps;
                    m_146884_(origin.m_165921_(target, progress));
                    yaw = Mth.m_14179_((float) progress, startYaw, goalYaw);
                    if (!RelocationSessions.clear(this, Vec3.f_82478_)) {
                        open = false;
                        break;
                    }
                }
                if (open) {
                    alignmentStart = origin;
                    alignmentTarget = target;
                    alignmentYawStart = startYaw;
                    alignmentYawTarget = goalYaw;
                    alignmentTicks = 0;
                    alignmentPlaces = places;
                    return true;
                }
            }
        } finally {
            m_146884_(origin);
            yaw = startYaw;
        }
        return false;
    }

    /**
     * Glides over 8 ticks with smoothstep easing: tick 2 gives 0.25, eased to 0.15625, and tick 4
     * gives 0.5 unchanged. While moving, a clearance tolerance of 0.03125 applies, tightening to
     * 0.00001 on the final tick. A blocked tick restores the old pose, cancels the glide and stops
     * motion; at the end, blocks are placed only if the space is still free.
     */
    private void tickAlignment() {
        double progress = Math.min(1, ++alignmentTicks / 8.0);
        progress = progress * progress * (3 - 2 * progress);
        Vec3 oldPosition = m_20182_();
        float oldYaw = yaw;
        Vec3 position = alignmentStart.m_165921_(alignmentTarget, progress);
        yaw = Mth.m_14179_((float) progress, alignmentYawStart, alignmentYawTarget);
        m_146884_(position);
        if (!RelocationSessions.clear(this, Vec3.f_82478_, alignmentTicks >= 8 ? 0.00001 : 0.03125)) {
            m_146884_(oldPosition);
            yaw = oldYaw;
            cancelAlignment();
            setContraptionMotion(Vec3.f_82478_);
            return;
        }
        // Motion is set to this tick's displacement.
        setContraptionMotion(position.m_82546_(oldPosition));
        if (alignmentTicks < 8) return;
        boolean places = alignmentPlaces;
        cancelAlignment();
        if (places && placementSpace()) finishProjectilePlacement();
    }

    @Override
    protected void readAdditional(CompoundTag tag, boolean clientPacket) {
        super.readAdditional(tag, clientPacket);
        // Pitch is read separately, and the synced values are refreshed from the loaded state.
        pitch = tag.m_128457_("Pitch");
        prevPitch = pitch;
        f_19804_.m_135381_(TURN, yaw);
        projectile.read(tag);
        f_19804_.m_135381_(PROJECTILE, projectile.active());
        // The pending lists are cleared before refilling, so a repeated read does not duplicate
        // entries.
        pendingPassengers.clear();
        for (Tag value : tag.m_128437_("RelocationPassengers", 10)) {
            CompoundTag entry = (CompoundTag) value;
            pendingPassengers.put(entry.m_128451_("Seat"), entry.m_128469_("Entity").m_6426_());
        }
        returnedItems.clear();
        for (Tag value : tag.m_128437_("RelocationReturns", 10)) {
            returnedItems.add(ItemStack.m_41712_((CompoundTag) value));
        }
    }

    @Override
    protected void writeAdditional(CompoundTag tag, boolean clientPacket) {
        // The keys written here must match those read in readAdditional.
        super.writeAdditional(tag, clientPacket);
        tag.m_128350_("Pitch", pitch);
        projectile.write(tag);
        ListTag passengers = new ListTag();
        pendingPassengers.forEach((seat, passenger) -> {
            CompoundTag entry = new CompoundTag();
            entry.m_128405_("Seat", seat);
            entry.m_128365_("Entity", passenger.m_6426_());
            passengers.add(entry);
        });
        tag.m_128365_("RelocationPassengers", passengers);
        ListTag items = new ListTag();
        returnedItems.forEach(stack -> items.add(stack.m_41739_(new CompoundTag())));
        tag.m_128365_("RelocationReturns", items);
    }
}
