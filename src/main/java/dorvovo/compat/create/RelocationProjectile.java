/*
 * Flies a wand contraption entity as a thrown projectile and then sets it down on the block grid.
 * launch sets the velocity and a random spin from the thrower's view. Each tick adds gravity and
 * drag, then moves the entity in small sub-steps that must stay loaded and free of collisions, and
 * damages living entities the moving blocks overlap. A blocked step or a hit calls land, which
 * looks for a nearby block-aligned, right-angle pose reached by a clear swept path and retries
 * every ten ticks until placement succeeds. write and read keep an active flight across saves
 * under one compound tag.
 */
package dorvovo.compat.create;

import com.mojang.authlib.GameProfile;
import com.simibubi.create.content.contraptions.AbstractContraptionEntity;
import com.simibubi.create.content.contraptions.ContraptionWorld;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.nbt.Tag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.util.FakePlayerFactory;

final class RelocationProjectile {
    private final WandContraptionEntity entity;
    private Vec3 velocity = Vec3.f_82478_;
    private float spin;
    private boolean active;
    private boolean landing;
    private int ticks;
    private UUID owner;
    private String ownerName = "Relocation";
    /**
     * A negative value means not yet computed: hitEntities sums it on its first call, and launch
     * resets it so each throw recomputes it for the current blocks.
     */
    private double mass = -1.0;
    /**
     * The last pose that gridPose found reachable by a clear sweep. It stays null until a
     * candidate passes, and land uses it as a fallback.
     */
    private Vec3 safePosition;
    private float safeYaw;
    /**
     * UUIDs already damaged in this flight, so each target takes damage at most once per throw.
     * They are saved so a reload does not hit them again.
     */
    private final Set<UUID> struck = new HashSet<>();

    RelocationProjectile(WandContraptionEntity entity) {
        this.entity = entity;
    }

    boolean active() {
        return this.active;
    }

    /**
     * Only the flight flags, velocity and hit list are reset; owner, spin and safe pose stay. read
     * calls this first so a missing tag leaves the projectile inactive.
     */
    void cancel() {
        this.landing = false;
        this.active = false;
        this.velocity = Vec3.f_82478_;
        this.struck.clear();
    }

    void launch(Player player) {
        this.owner = player.m_20148_();
        this.ownerName = player.m_36316_().getName();
        Vec3 look = player.m_20154_();
        // Example: a still player looking straight along +X gets (1.1, 0.12, 0). A quarter of the
        // player's own motion is added on top.
        this.velocity = look.m_82490_(1.1).m_82520_(0.0, 0.12, 0.0).m_82549_(player.m_20184_().m_82490_(0.25));
        // The spin is applied to yaw each tick. Its magnitude is scaled from 0.4 by a random
        // factor, and its sign is random.
        this.spin = (0.4F + this.entity.m_9236_().f_46441_.m_188501_() * 0.8F)
                * (this.entity.m_9236_().f_46441_.m_188499_() ? 1 : -1);
        this.ticks = 0;
        this.active = true;
        this.landing = false;
        this.mass = -1.0;
        this.struck.clear();
        this.safePosition = null;
        // A fallback pose is recorded before any movement, so land has a target even if the very
        // first sub-step is blocked.
        rememberLanding();
    }

    /**
     * Prefers the online player with the stored UUID, then a fake player built from the UUID and
     * saved name. It gives null only when there is no owner, which then blocks placement. The cast
     * assumes a server level.
     */
    private Player owner() {
        ServerLevel level = (ServerLevel) this.entity.m_9236_();
        Player player = this.owner == null ? null : level.m_46003_(this.owner);
        return player != null ? player
                : this.owner == null ? null
                        : FakePlayerFactory.get(level, new GameProfile(this.owner, this.ownerName));
    }

    private boolean placementAllowed() {
        Player player = owner();
        if (player == null) return false;
        return this.entity.placementSpace(player);
    }

    /**
     * Tries block-centred poses around the anchor, 27 for radius 1 or 125 for radius 2, nearest to
     * the current position first. Each is swept from the current pose and must stay clear all the
     * way. The first one that passes becomes the safe pose; with place set,
     * finishProjectilePlacement decides the result.
     */
    private boolean gridPose(boolean place) {
        Vec3 source = this.entity.m_20182_(), nearest = this.entity.getAnchorVec();
        float sourceYaw = this.entity.yaw, sourcePitch = this.entity.pitch;
        // Snaps yaw to the nearest multiple of 90 by the wrapped difference. Example: a yaw of 100
        // rounds to 90, a difference of -10, so the target is 90.
        float targetYaw = sourceYaw + Mth.m_14177_(Math.round(sourceYaw / 90.0F) * 90 - sourceYaw);
        // Example: anchor (3.4, 64.6, -1.2) plus 0.5 falls in block (3, 65, -1), whose centre
        // (3.5, 65.5, -0.5) is the middle of the grid.
        Vec3 center = Vec3.m_82539_(BlockPos.m_274446_(nearest.m_82520_(0.5, 0.5, 0.5)));
        ArrayList<Vec3> candidates = new ArrayList<>();
        int radius = place ? 2 : 1;
        for (int dx = -radius; dx <= radius; dx++)
            for (int dy = -radius; dy <= radius; dy++)
                for (int dz = -radius; dz <= radius; dz++)
                    candidates.add(center.m_82520_(dx, dy, dz));
        candidates.sort(Comparator.comparingDouble(source::m_82557_));
        try {
            for (Vec3 candidate : candidates) {
                this.entity.m_146884_(candidate);
                this.entity.yaw = targetYaw;
                this.entity.pitch = 0.0F;
                // Placement is checked at the final pose before the costlier sweep is run.
                if (!placementAllowed()) continue;
                boolean clear = true;
                double distance = source.m_82554_(candidate);
                float rotation = Math.max(Math.abs(targetYaw - sourceYaw), Math.abs(sourcePitch));
                // Enough steps that each moves at most 1/16 block and turns at most 2 degrees.
                // Example: distance 0.5 and rotation 30 give max(8, 15) = 15.
                int steps = Math.max(1, Math.max((int) Math.ceil(distance * 16.0), (int) Math.ceil(rotation / 2.0F)));
                for (int i = 1; i <= steps; i++) {
                    double fraction = (double) i / steps;
                    this.entity.m_146884_(source.m_165921_(candidate, fraction));
                    this.entity.yaw = Mth.m_14179_((float) fraction, sourceYaw, targetYaw);
                    this.entity.pitch = Mth.m_14179_((float) fraction, sourcePitch, 0.0F);
                    if (!loaded() || !RelocationSessions.clear(this.entity, Vec3.f_82478_, 1e-5)) {
                        clear = false;
                        break;
                    }
                }
                if (clear) {
                    this.entity.m_146884_(candidate);
                    this.entity.yaw = targetYaw;
                    this.entity.pitch = 0.0F;
                    this.safePosition = candidate;
                    this.safeYaw = targetYaw;
                    // With place false the pose is only recorded, and the result is true.
                    return !place || this.entity.finishProjectilePlacement();
                }
            }
            return false;
        } finally {
            // The pose is restored even on success, because callers expect the entity back where
            // it was. It is skipped when the entity has already been removed, for example by a
            // finished placement.
            if (!this.entity.m_213877_()) {
                this.entity.m_146884_(source);
                this.entity.yaw = sourceYaw;
                this.entity.pitch = sourcePitch;
                this.entity.movingParts();
            }
        }
    }

    private void rememberLanding() {
        gridPose(false);
    }

    /**
     * Stops all motion, then tries the grid. Failing that, it tries the stored safe pose directly,
     * without a sweep. If both fail the pose is restored and landing stays set, so tick retries.
     */
    private void land() {
        this.landing = true;
        this.velocity = Vec3.f_82478_;
        this.entity.setContraptionMotion(Vec3.f_82478_);
        if (gridPose(true)) {
            this.active = false;
            return;
        }
        if (this.safePosition != null) {
            Vec3 source = this.entity.m_20182_();
            float sourceYaw = this.entity.yaw, sourcePitch = this.entity.pitch;
            this.entity.m_146884_(this.safePosition);
            this.entity.yaw = this.safeYaw;
            this.entity.pitch = 0.0F;
            if (placementAllowed() && this.entity.finishProjectilePlacement()) {
                this.active = false;
                return;
            }
            this.entity.m_146884_(source);
            this.entity.yaw = sourceYaw;
            this.entity.pitch = sourcePitch;
        }
    }

    /**
     * The entity's own position must be loaded. Every block of every moving part, as transformed
     * into the world, must lie within build height, in loaded chunks and inside the world border.
     */
    private boolean loaded() {
        if (!((ServerLevel) this.entity.m_9236_()).m_143340_(this.entity.m_20183_()))
            return false;
        for (AbstractContraptionEntity part : this.entity.movingParts()) {
            for (StructureTemplate.StructureBlockInfo block : part.getContraption().getBlocks().values()) {
                AABB box = RelocationCollision.transformed(part, block.f_74675_(), new AABB(BlockPos.f_121853_),
                        0.0).bounds();
                // The small offset keeps a box that ends exactly on a block edge from reaching
                // into the next block.
                BlockPos min = BlockPos.m_274561_(box.f_82288_, box.f_82289_, box.f_82290_),
                        max = BlockPos.m_274561_(box.f_82291_ - 1.0e-6,
                                box.f_82292_ - 1.0e-6, box.f_82293_ - 1.0e-6);
                boolean outsideBuildHeight = this.entity.m_9236_().m_151570_(min) || this.entity.m_9236_().m_151570_(max);
                if (outsideBuildHeight
                        || !this.entity.m_9236_().m_46832_(min, max)
                        || !this.entity.m_9236_().m_6857_().m_61935_(box))
                    return false;
            }
        }
        return true;
    }

    /**
     * The argument is the projectile velocity, not a position. It serves both as the speed for
     * damage and as the knockback direction.
     */
    private boolean hitEntities(Vec3 source) {
        boolean blocked = false;
        Level level = this.entity.m_9236_();
        // Mass is the sum of each block's contribution over all moving parts, from a value read
        // through a world view of that contraption.
        if (this.mass < 0) {
            this.mass = 0.0;
            for (AbstractContraptionEntity part : this.entity.movingParts()) {
                ContraptionWorld cache = new ContraptionWorld(level, part.getContraption());
                for (StructureTemplate.StructureBlockInfo info : part.getContraption().getBlocks().values())
                    this.mass += RelocationImpact.contribution(
                            info.f_74676_().m_60800_(cache, info.f_74675_()));
            }
        }
        for (AbstractContraptionEntity part : this.entity.movingParts()) {
            ContraptionWorld cache = new ContraptionWorld(level, part.getContraption());
            for (StructureTemplate.StructureBlockInfo info : part.getContraption().getBlocks().values()) {
                for (AABB local : info.f_74676_().m_60812_(cache, info.f_74675_()).m_83299_()) {
                    RelocationGeometry.Box box = RelocationCollision.transformed(part, info.f_74675_(), local, 0.0);
                    // The owner is skipped for the first five ticks, so the throw cannot hit the
                    // thrower at release.
                    for (LivingEntity target : level.m_6443_(LivingEntity.class, box.bounds(),
                            entity -> entity.m_6084_() && !entity.m_5833_()
                                    && !entity.m_20365_(this.entity)
                                    && !this.struck.contains(entity.m_20148_())
                                    && (this.ticks >= 5 || !entity.m_20148_().equals(this.owner)))) {
                        if (!RelocationCollision.overlaps(box, RelocationCollision.axisAligned(target.m_20191_())))
                            continue;
                        // Any real overlap counts as blocking, even when the damage is zero or
                        // refused, so the flight still lands.
                        blocked = true;
                        // Impact speed is the length of the projectile velocity minus the target's
                        // motion. A target moving with the projectile takes less damage.
                        double relative = source.m_82546_(target.m_20184_()).m_82553_();
                        float damage = RelocationImpact.damage(this.mass, relative,
                                target.m_6095_().m_20674_() == MobCategory.MONSTER);
                        if (damage > 0.0F && target.m_6469_(level.m_269111_().m_269390_(
                                this.entity, this.owner()), damage)) {
                            // Targets are marked struck only when the damage was accepted, so a
                            // refused hit can be tried again later.
                            this.struck.add(target.m_20148_());
                            // Knockback follows the projectile's horizontal direction and is
                            // always upward by at least 0.1.
                            target.m_5997_(source.f_82479_ * 0.6, Math.max(0.1, source.f_82480_ * 0.4),
                                    source.f_82481_ * 0.6);
                            target.f_19864_ = true;
                        }
                    }
                }
            }
        }
        return blocked;
    }

    void tick() {
        if (!this.active) return;
        if (this.landing) {
            // While landing, placement is retried every tenth tick.
            if (++this.ticks % 10 == 0) land();
            return;
        }
        this.ticks++;
        // Gravity of 0.04 is added, then a drag factor of 0.995. Speed is capped at 2.5, since
        // 6.25 is 2.5 squared.
        this.velocity = this.velocity.m_82520_(0.0, -0.04, 0.0).m_82490_(0.995);
        if (this.velocity.m_82556_() > 6.25) {
            this.velocity = this.velocity.m_82541_().m_82490_(2.5);
        }
        Vec3 start = this.entity.m_20182_();
        AABB bounds = this.entity.getContraption().bounds;
        // The radius is an estimate of how far a block can sit from the pivot, so that turning is
        // counted in the step size.
        double radius = bounds == null ? 1.0 : Math.max(bounds.m_82309_(),
                Math.max(bounds.m_82399_().m_82553_(), 1.0));
        for (AbstractContraptionEntity part : this.entity.movingParts())
            radius = Math.max(radius, part.m_20182_().m_82554_(this.entity.m_20182_())
                    + part.m_20191_().m_82309_());
        // Linear speed plus the arc travelled by spin at that radius. Example: speed 1.5 and spin
        // 1 at radius 5 give about 1.587, so ceil(25.4) = 26 sub-steps.
        double speed = this.velocity.m_82553_() + Math.toRadians(Math.abs(this.spin)) * radius;
        int steps = Math.max(1, (int) Math.ceil(speed * 16.0));
        for (int i = 0; i < steps; i++) {
            Vec3 before = this.entity.m_20182_(), step = this.velocity.m_82490_(1.0 / steps);
            float beforeYaw = this.entity.yaw;
            this.entity.yaw += this.spin / steps;
            this.entity.m_146884_(before.m_82549_(step));
            if (!loaded() || !RelocationSessions.clear(this.entity, Vec3.f_82478_, 1.0e-5)) {
                // A blocked step is undone before landing, so the entity never rests inside
                // terrain.
                this.entity.m_146884_(before);
                this.entity.yaw = beforeYaw;
                land();
                return;
            }
            // Entity hits are checked after the step has moved the entity, and any overlap ends
            // the flight here.
            if (hitEntities(this.velocity)) {
                land();
                return;
            }
        }
        // The motion reported for the tick is the net movement across all sub-steps.
        this.entity.setContraptionMotion(this.entity.m_20182_().m_82546_(start));
        if (this.ticks % 4 == 0) rememberLanding();
    }

    void write(CompoundTag root) {
        // An inactive projectile writes no tag, so read will leave it cancelled. Mass is not saved
        // and is rebuilt lazily.
        if (!this.active) return;
        CompoundTag tag = new CompoundTag();
        tag.m_128379_("Landing", this.landing);
        tag.m_128405_("Ticks", this.ticks);
        tag.m_128350_("Spin", this.spin);
        tag.m_128347_("VX", this.velocity.f_82479_);
        tag.m_128347_("VY", this.velocity.f_82480_);
        tag.m_128347_("VZ", this.velocity.f_82481_);
        if (this.owner != null) tag.m_128362_("Owner", this.owner);
        tag.m_128359_("OwnerName", this.ownerName);
        if (this.safePosition != null) {
            tag.m_128347_("SafeX", this.safePosition.f_82479_);
            tag.m_128347_("SafeY", this.safePosition.f_82480_);
            tag.m_128347_("SafeZ", this.safePosition.f_82481_);
            tag.m_128350_("SafeYaw", this.safeYaw);
        }
        ListTag uuids = new ListTag();
        for (UUID uuid : this.struck) uuids.add(NbtUtils.m_129226_(uuid));
        tag.m_128365_("Struck", uuids);
        root.m_128365_("RelocationProjectile", tag);
    }

    void read(CompoundTag root) {
        cancel();
        if (!root.m_128441_("RelocationProjectile")) return;
        CompoundTag tag = root.m_128469_("RelocationProjectile");
        this.active = true;
        this.landing = tag.m_128471_("Landing");
        this.ticks = tag.m_128451_("Ticks");
        this.spin = tag.m_128457_("Spin");
        this.velocity = new Vec3(tag.m_128459_("VX"), tag.m_128459_("VY"), tag.m_128459_("VZ"));
        this.owner = tag.m_128403_("Owner") ? tag.m_128342_("Owner") : null;
        this.ownerName = tag.m_128461_("OwnerName");
        if (tag.m_128441_("SafeX")) {
            this.safePosition = new Vec3(tag.m_128459_("SafeX"), tag.m_128459_("SafeY"), tag.m_128459_("SafeZ"));
            this.safeYaw = tag.m_128457_("SafeYaw");
        }
        // Reads back the UUID entries in the form that write stores them.
        for (Tag uuid : tag.m_128437_("Struck", 11)) this.struck.add(NbtUtils.m_129233_(uuid));
        // Velocity or spin that is not finite cannot be simulated, so the projectile is stopped
        // and left landing.
        if (!Double.isFinite(this.velocity.m_82556_()) || !Float.isFinite(this.spin)) {
            this.velocity = Vec3.f_82478_;
            this.spin = 0.0F;
            this.landing = true;
        }
    }
}
