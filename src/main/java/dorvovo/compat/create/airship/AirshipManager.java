/*
 * Keeps every airship on a server as a persistent FlightState in FlightData plus, per server, a
 * map from ship id to the live AirshipEntity that projects it. assemble turns a confirmed
 * station's block structure into a new state and entity, putting the blocks back if any step
 * fails; align and disassemble undo that at a docked station, and transfer rebuilds a ship at a
 * node in another level. tick runs after each server tick over every ship. It rebuilds missing
 * projections, applies relocation motion, fuel, speed limits and navigation, then spawns or
 * unloads the entity as its chunk loads or unloads. save copies contraptions and passengers back
 * into state when a level saves, and stopped drops the server's map.
 */
package dorvovo.compat.create.airship;

import com.simibubi.create.content.contraptions.AssemblyException;
import com.simibubi.create.content.contraptions.Contraption;
import com.simibubi.create.infrastructure.config.AllConfigs;

import java.util.Comparator;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.level.TicketType;
import net.minecraft.util.Mth;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.TCAspects;

import dorvovo.RevivalFeatures;
import dorvovo.compat.create.MountedArcaneStorage;
import dorvovo.compat.create.RelocationSessions;

public final class AirshipManager {
    /**
     * Keyed by server identity; each inner map goes from ship id to its entity, which may be
     * removed or not yet added to a level, so projection() checks it before reuse.
     */
    private static final Map<MinecraftServer, Map<UUID, AirshipEntity>> projections = new IdentityHashMap<>();

    private AirshipManager() {
    }

    /**
     * Creates the inner map on first use, so callers never see null; stopped removes it again.
     */
    private static Map<UUID, AirshipEntity> projections(MinecraftServer server) {
        return projections.computeIfAbsent(server, s -> new HashMap<>());
    }

    /**
     * Returns null when no projection exists; the entity returned may already be removed.
     */
    public static AirshipEntity entity(MinecraftServer server, UUID id) {
        return projections(server).get(id);
    }

    /**
     * Uses the entity's m_20148_() as the ship id, as the rollback in assemble and the lookup in
     * save also do; the state, its graph reservations and the projection entry all go together.
     */
    public static void retireForRelocation(AirshipEntity entity) {
        var server = ((ServerLevel) entity.m_9236_()).m_7654_();
        FlightData data = FlightData.get(server);
        data.ships.remove(entity.m_20148_());
        data.graph.release(entity.m_20148_());
        projections(server).remove(entity.m_20148_());
        data.m_77762_();
    }

    /**
     * removeNode returns the ids of routes that went with the node; any ship sitting at the node,
     * or on, leaving or entering one of those routes, is detached with a message key.
     */
    public static void removeNode(MinecraftServer server, UUID id) {
        FlightData data = FlightData.get(server);
        Set<UUID> removed = data.graph.removeNode(id);
        for (FlightState s : data.ships.values()) {
            if (id.equals(s.atNode) || removed.contains(s.route) || removed.contains(s.transitionFromRoute) || removed.contains(s.transitionToRoute))
                FlightReattachment.detach(data.graph, s, "airship.rejoin.detached");
        }
        data.m_77762_();
    }

    /**
     * Docked means at a station node, outside a pivot pass, with speed under 1.0E-7 and
     * s.position.m_82557_ of the node point under 1.0E-6; an unknown node gives false.
     */
    public static boolean isDocked(FlightGraph graph, FlightState s) {
        FlightGraph.Node node = graph.node(s.atNode);
        return node != null && node.station() && !s.pivotPass
            && s.speed < 1.0E-7
            && s.position.m_82557_(node.point()) < 1.0E-6;
    }

    /**
     * Returns null when no ship is docked at the node.
     */
    public static FlightState docked(FlightData data, UUID node) {
        return data.ships.values().stream()
            .filter(s -> node.equals(s.atNode) && isDocked(data.graph, s))
            .findFirst()
            .orElse(null);
    }

    /**
     * Checks are ordered so nothing in the world changes until the station mode, the free station,
     * every block permission and a full snapshot have all passed.
     */
    public static FlightState assemble(ServerPlayer player, AirshipBlocks.NodeTile tile) throws AssemblyException {
        ServerLevel level = player.m_284548_();
        FlightData data = FlightData.get(level.m_7654_());
        if (!tile.station() || !tile.confirmed || !tile.assemblyAvailable()) {
            throw new IllegalStateException("airship.error.assembly_mode");
        }
        if (data.graph.stationOwner(tile.nodeId) != null) {
            throw new IllegalStateException("airship.error.station_occupied");
        }
        BlockState old = level.m_8055_(tile.anchor);
        // A casing at the anchor gets a core through ensureCore, and the old anchor state is
        // written back on failure.
        boolean converted = old.m_60713_(AirshipContent.CASING.get());
        if (converted) {
            tile.ensureCore();
        }
        // Set just before removeBlocksFromWorld, so a throw partway through removal still restores
        // every snapshotted block.
        boolean removed = false;
        AirshipEntity entity = null;
        // Insertion order keeps restoration in the same order the blocks were recorded.
        LinkedHashMap<BlockPos, StructureTemplate.StructureBlockInfo> rollback = new LinkedHashMap<>();
        try {
            AirshipStructure structure = new AirshipStructure();
            if (!structure.assemble(level, tile.anchor)) {
                throw new IllegalStateException("airship.error.core_at_anchor");
            }
            // All positions are checked before any block is touched, so one denied position fails
            // the whole assembly with no changes.
            for (BlockPos local : structure.getBlocks().keySet()) {
                BlockPos pos = local.m_121955_(structure.anchor);
                if (!level.m_7966_(player, pos) || !player.m_36204_(pos, Direction.UP, player.m_21205_())) {
                    throw new IllegalStateException("airship.error.permission");
                }
            }
            for (BlockPos local : structure.getBlocks().keySet()) {
                BlockPos pos = local.m_121955_(structure.anchor);
                BlockEntity be = level.m_7702_(pos);
                // Stores each position's state and, when present, its block entity's tag, so the
                // catch block can rebuild them.
                rollback.put(pos, new StructureTemplate.StructureBlockInfo(
                    pos,
                    level.m_8055_(pos),
                    be == null ? null : be.m_187480_()));
            }
            // The ship starts at the node point facing the station's facing, so it counts as
            // aligned from the start.
            FlightState s = new FlightState(UUID.randomUUID(), level.m_46472_().m_135782_(), tile.node().point());
            s.atNode = tile.nodeId;
            s.initialFacing = tile.facing;
            s.yaw = tile.facing.m_122435_();
            s.aligned = true;
            entity = new AirshipEntity(AirshipContent.ENTITY.get(), level);
            entity.attach(structure, s);
            s.contraption = structure.writeNBT(false);
            // State and station reservation are registered before spawning so a failed spawn is
            // undone by the same catch path.
            data.ships.put(s.id, s);
            data.graph.reserveStation(tile.nodeId, s.id);
            if (!level.m_7967_(entity)) {
                throw new IllegalStateException("airship.error.spawn");
            }
            removed = true;
            structure.removeBlocksFromWorld(level, BlockPos.f_121853_);
            projections(level.m_7654_()).put(s.id, entity);
            tile.assembling = false;
            tile.changed();
            data.m_77762_();
            return s;
        } catch (RuntimeException | AssemblyException failure) {
            if (entity != null) {
                data.ships.remove(entity.m_20148_());
                data.graph.release(entity.m_20148_());
                entity.m_146870_();
            }
            if (removed) {
                for (StructureTemplate.StructureBlockInfo block : rollback.values()) {
                    level.m_7731_(block.f_74675_(), block.f_74676_(), 3);
                    BlockEntity be = level.m_7702_(block.f_74675_());
                    if (be != null && block.f_74677_() != null) {
                        be.m_142466_(block.f_74677_());
                        be.m_6596_();
                    }
                }
            }
            if (converted) {
                level.m_7731_(tile.anchor, old, 3);
            }
            throw failure;
        }
    }

    /**
     * Throws unless the ship is docked and its entity is in a level; pitch is zeroed first.
     */
    public static void align(MinecraftServer server, FlightState s) {
        FlightData data = FlightData.get(server);
        FlightGraph.Node node = data.graph.node(s.atNode);
        AirshipEntity entity = entity(server, s.id);
        if (!isDocked(data.graph, s) || entity == null || !entity.isAddedToWorld()) {
            throw new IllegalStateException("airship.error.not_docked");
        }
        s.pitch = 0;
        s.motionDirection = FlightNavigation.forward(s.yaw);
        entity.prevPitch = 0;
        entity.pitch = 0;
        float old = entity.yaw;
        float target = node.facing().m_122435_();
        // Sweeps a trial yaw in 36 steps toward the node facing and tests clearance at each; step
        // i sets old plus the m_14177_ difference times i/36, so step 36 reaches the full
        // difference. The finally block puts the yaw back, so the check itself never turns the
        // entity.
        try {
            for (int i = 1; i <= 36; i++) {
                entity.yaw = old + Mth.m_14177_(target - old) * i / 36.0F;
                if (!RelocationSessions.clear(entity, Vec3.f_82478_, 1.0E-5))
                    throw new IllegalStateException("airship.error.alignment_obstructed");
            }
        } finally {
            entity.yaw = old;
        }
        // The turn itself happens later over 20 alignment ticks; aligned stays false until then,
        // and disassemble needs both aligned and alignmentTicks at zero.
        s.alignmentStartYaw = s.yaw;
        s.alignmentTargetYaw = target;
        s.alignmentTicks = 20;
        s.aligned = false;
        // All drive flags are cleared so nothing moves the ship during the turn.
        s.automatic = false;
        s.reverse = false;
        s.forward = false;
        s.paused = false;
        data.m_77762_();
    }

    /**
     * Requires a docked, fully aligned ship whose entity is in a level, free placement space, and
     * s.schedule.m_128456_() to hold; each failure throws its own message key.
     */
    public static void disassemble(MinecraftServer server, FlightState s) {
        AirshipEntity entity = entity(server, s.id);
        FlightData data = FlightData.get(server);
        if (!isDocked(data.graph, s) || !s.aligned || s.alignmentTicks != 0
            || entity == null || !entity.isAddedToWorld()) {
            throw new IllegalStateException("airship.error.align_first");
        }
        if (!entity.canDisassemble()) {
            throw new IllegalStateException("airship.error.placement_obstructed");
        }
        if (!s.schedule.m_128456_()) {
            throw new IllegalStateException("airship.error.remove_schedule");
        }
        entity.disassemble();
        data.ships.remove(s.id);
        data.graph.release(s.id);
        projections(server).remove(s.id);
        data.m_77762_();
        // After the ship is gone, the station tile at the node is put back into assembling mode.
        FlightGraph.Node node = data.graph.node(s.atNode);
        if (entity.m_9236_().m_7702_(node.block()) instanceof AirshipBlocks.NodeTile tile) {
            tile.assembling = true;
            tile.changed();
        }
    }

    /**
     * Reuses the current entity only if it is not removed and is in the state's dimension;
     * otherwise builds a fresh one from the stored contraption tag. Returns null when the level is
     * missing or the tag fails m_128456_, and the new entity is not added to a level here; tick
     * does that once its chunk loads.
     */
    private static AirshipEntity projection(MinecraftServer server, FlightState s) {
        Map<UUID, AirshipEntity> map = projections(server);
        AirshipEntity current = map.get(s.id);
        if (current != null && !current.m_213877_() && current.m_9236_().m_46472_().m_135782_().equals(s.dimension))
            return current;
        ServerLevel level = server.m_129880_(ResourceKey.m_135785_(Registries.f_256858_, s.dimension));
        if (level == null)
            return null;
        if (s.contraption.m_128456_())
            return null;
        AirshipEntity entity = new AirshipEntity(AirshipContent.ENTITY.get(), level);
        entity.attach(Contraption.fromNBT(level, s.contraption.m_6426_(), false), s);
        map.put(s.id, entity);
        return entity;
    }

    /**
     * Builds a candidate entity in the target level from a snapshot of the old contraption and
     * holds tickets on every chunk it will cover. Returns false and keeps the old ship when
     * validation or spawning fails; only after the new entity is in the level is the old one
     * discarded and the state rewritten.
     */
    static boolean transfer(
        MinecraftServer server, FlightState s, AirshipEntity old, ServerLevel target, FlightGraph.Node node,
        float yaw, Predicate<AirshipEntity> validate
    ) {
        FlightData data = FlightData.get(server);
        CompoundTag snapshot = old.getContraption().writeNBT(false);
        FlightState nextState = FlightData.ship(FlightData.ship(s));
        ServerPlayer driver = old.getControllingPlayer().map(server.m_6846_()::m_11259_).orElse(null);
        BlockPos control = old.controllingPosition();
        // The driver's offset in ship space and yaw are recorded before the old entity goes, and
        // the yaw is shifted by the same rotation the ship makes.
        Vec3 driverLocal = driver == null ? null : old.toLocalVector(driver.m_20182_(), 1.0F);
        float driverYaw = driver == null ? 0 : driver.m_146908_() + Mth.m_14177_(yaw - old.yaw);
        nextState.position = node.point();
        nextState.dimension = node.dimension();
        nextState.yaw = yaw;
        AirshipEntity next = new AirshipEntity(AirshipContent.ENTITY.get(), target);
        next.attach(Contraption.fromNBT(target, snapshot, false), nextState);
        LinkedHashSet<ChunkPos> exitChunks = new LinkedHashSet<>();
        for (StructureTemplate.StructureBlockInfo block : next.getContraption().getBlocks().values()) {
            AABB box = null;
            // The eight corners of each block come from the bits of i: bit 0 adds x, bit 1 adds y,
            // bit 2 adds z, so i = 5 gives the corner at (1, 0, 1).
            for (int i = 0; i < 8; i++) {
                Vec3 p = next.toGlobalVector(Vec3.m_82528_(block.f_74675_()).m_82520_((i & 1) == 0 ? 0 : 1, (i & 2) == 0 ? 0 : 1, (i & 4) == 0 ? 0 : 1), 1);
                box = box == null ? new AABB(p, p) : box.m_82367_(new AABB(p, p));
            }
            // Flooring before the shift by 4 gives the right chunk for negatives: x = -0.5 floors
            // to -1, and -1 >> 4 is -1.
            for (int x = Mth.m_14107_(box.f_82288_) >> 4; x <= Mth.m_14107_(box.f_82291_) >> 4; x++) {
                for (int z = Mth.m_14107_(box.f_82290_) >> 4; z <= Mth.m_14107_(box.f_82293_) >> 4; z++) exitChunks.add(new ChunkPos(x, z));
            }
        }
        for (ChunkPos chunk : exitChunks) {
            target.m_7726_().m_8387_(TicketType.f_9447_, chunk, 2, chunk.m_151394_(0));
            target.m_6325_(chunk.f_45578_, chunk.f_45579_);
        }
        boolean committed = false;
        try {
            if (!validate.test(next))
                return false;
            if (!target.m_7967_(next))
                return false;
            // Passengers are suspended from the old entity before it is discarded and restored on
            // the new one after the state is updated.
            AirshipPassengers.suspend(old, s);
            old.m_146870_();
            data.graph.release(s.id);
            data.graph.reserveStation(node.id(), s.id);
            s.dimension = node.dimension();
            s.position = node.point();
            s.yaw = yaw;
            s.atNode = node.id();
            s.portalExitNode = node.id();
            s.incomingRoute = null;
            s.choiceNode = null;
            s.activeBend = null;
            s.plannedExit = null;
            s.selectedExit = null;
            s.fromNode = null;
            s.route = null;
            s.transition = null;
            s.transitionToNode = null;
            s.transitionToRoute = null;
            s.transitionFromRoute = null;
            // The ship now sits at the exit node with all route progress, distances and speed
            // reset to zero.
            s.speed = s.dockDistanceTotal = s.transitionEndDistance = s.transitionDistance = s.distance = 0;
            s.motionDirection = FlightNavigation.forward(yaw);
            s.awaitingThrottleRelease = s.pivotPass = s.requireSpaceReturn = s.rejoinAutomatic = s.rejoining = false;
            FlightNavigation.clearInput(s);
            s.aligned = false;
            s.selectionLocked = false;
            s.message = "airship.portal.arrived";
            s.contraption = next.getContraption().writeNBT(false);
            projections(server).put(s.id, next);
            AirshipPassengers.restore(next, s);
            // A connected driver is moved to the same ship-space offset on the new entity, by
            // position if already riding it or by a cross-level teleport otherwise; controls
            // resume only if startControlling accepts the seat.
            if (driver != null && !driver.m_9232_() && control != null && driverLocal != null) {
                Vec3 position = next.toGlobalVector(driverLocal, 1);
                if (driver.m_20202_() == next)
                    driver.m_146884_(position);
                else
                    driver.m_8999_(target, position.f_82479_, position.f_82480_, position.f_82481_, driverYaw, driver.m_146909_());
                driver.m_20091_();
                if (next.startControlling(control, driver)) {
                    next.setControllingPlayer(driver.m_20148_());
                    AirshipNetwork.resumeControls(driver, next, control);
                }
            }
            data.m_77762_();
            // Set only after every step finishes, so a false return or an exception anywhere
            // releases the chunk tickets in finally.
            committed = true;
            return true;
        } finally {
            if (!committed) {
                for (ChunkPos chunk : exitChunks) target.m_7726_().m_8438_(TicketType.f_9447_, chunk, 2, chunk.m_151394_(0));
            }
        }
    }

    /**
     * Runs only in the END phase; the ship values are copied because portal crossings and other
     * calls can change the map during the loop.
     */
    public static void tick(TickEvent.ServerTickEvent e) {
        if (e.phase != TickEvent.Phase.END)
            return;
        MinecraftServer server = e.getServer();
        FlightData data = FlightData.get(server);
        AirshipPortals.tick(server, data);
        for (FlightState s : List.copyOf(data.ships.values())) {
            AirshipEntity entity = projection(server, s);
            // A ship whose level or contraption cannot be resolved is stopped with a message and
            // skipped.
            if (entity == null) {
                s.stop("airship.error.dimension");
                continue;
            }
            ServerLevel level = (ServerLevel) entity.m_9236_();
            // An active relocation session overrides flight: the entity moves freely, its pose is
            // copied into the state, and fuel, portals and navigation are skipped for that tick.
            Vec3 wandMotion = RelocationSessions.motion(entity);
            if (wandMotion != null) {
                Vec3 before = entity.m_20182_();
                RelocationSessions.moveFree(entity, wandMotion);
                s.position = entity.m_20182_();
                s.yaw = entity.yaw;
                entity.project(s);
                entity.setContraptionMotion(s.position.m_82546_(before));
                data.m_77762_();
                continue;
            }
            // Input older than 30 game ticks is cleared, so a held control does not stay on after
            // the player stops sending it.
            if (level.m_46467_() - s.lastInputTick > 30)
                FlightNavigation.clearInput(s);
            if (!RevivalFeatures.Group.CREATE.enabled()) {
                s.stop("airship.error.disabled");
                continue;
            }
            if (AirshipPortals.cross(server, data, s, entity))
                continue;
            AirshipSchedule.tick(data, s, entity);
            // Fuel burns only while moving; when it runs out, a refuel is tried only if some drive
            // demand is active and the ship is not paused.
            if (s.fuelTicks > 0 && s.speed > 0)
                s.fuelTicks--;
            if (s.fuelTicks == 0 && (s.forward || s.reverse || s.dockHeld || s.automatic || s.rejoinAutomatic) && !s.paused)
                refuel(s, entity);
            // Speeds use the powered train configs and multiplier while fuelled. Top speed is
            // divided by 20 and acceleration by 400, so a top speed of 20 with multiplier 1 gives
            // 1.0 per tick.
            double multiplier = s.fuelTicks > 0
                ? RevivalFeatures.AIRSHIP_POWERED_SPEED_MULTIPLIER.get()
                : RevivalFeatures.AIRSHIP_SPEED_MULTIPLIER.get();
            double maximum = (s.fuelTicks > 0
                ? AllConfigs.server().trains.poweredTrainTopSpeed.getF()
                : AllConfigs.server().trains.trainTopSpeed.getF()
            ) * multiplier / 20.0;
            s.acceleration = (s.fuelTicks > 0
                ? AllConfigs.server().trains.poweredTrainAcceleration.getF()
                : AllConfigs.server().trains.trainAcceleration.getF()
            ) * multiplier / 400.0;
            // With a player aboard, the point max(4, maximum × 8) ahead along the yaw must be
            // loaded or the ship waits; maximum 1.0 looks 8 blocks ahead, and 0.25 falls back to
            // 4.
            if (entity.m_20197_().stream().anyMatch(p -> p instanceof ServerPlayer)
                && !level.m_46805_(BlockPos.m_274446_(s.position.m_82549_(FlightNavigation.forward(s.yaw).m_82490_(Math.max(4, maximum * 8)))))) {
                s.message = "airship.wait.chunks";
                continue;
            }
            FlightNavigation.tick(data.graph, s, maximum, RevivalFeatures.AIRSHIP_TURN_SPEED.get());
            // An entity not in a level but carrying an online passenger gets a ticket and a chunk
            // load at its position so it can be spawned.
            if (!entity.isAddedToWorld() && AirshipPassengers.hasOnlinePassenger(level, s)) {
                BlockPos pos = BlockPos.m_274446_(s.position);
                level.m_7726_().m_8387_(TicketType.f_9447_, new ChunkPos(pos), 2, pos);
                level.m_46745_(pos);
            }
            // Spawns the entity when its block becomes loaded; when its block unloads and no
            // player rides, the contraption is saved into state and the entity discarded, to be
            // rebuilt by projection later.
            boolean loaded = level.m_143340_(BlockPos.m_274446_(s.position));
            if (!entity.isAddedToWorld() && loaded) {
                entity.project(s);
                level.m_7967_(entity);
            } else if (entity.isAddedToWorld() && !loaded
                && entity.m_20197_().stream().noneMatch(p -> p instanceof ServerPlayer)) {
                s.contraption = entity.getContraption().writeNBT(false);
                entity.m_146870_();
            }
            if (!entity.m_213877_())
                entity.project(s);
            AirshipPassengers.restore(entity, s);
            // Status goes out on even server ticks only, so once every two ticks.
            if (server.m_129921_() % 2 == 0 && entity.isAddedToWorld())
                AirshipNetwork.status(entity, s, data.graph);
        }
        if (!data.ships.isEmpty())
            data.m_77762_();
    }

    /**
     * Fuel interfaces are the positions directly above each fuel block, deduplicated and sorted by
     * their m_121878_ value for a fixed order. The first interface whose storage returns 1
     * potentia for the call with true and then for the call with false refills fuelTicks to the
     * configured amount; if none does, fuelTicks stays at zero.
     */
    private static void refuel(FlightState s, AirshipEntity entity) {
        Contraption structure = entity.getContraption();
        Aspect power = TCAspects.catalog().require("potentia");
        List<BlockPos> interfaces = structure.getBlocks().values().stream()
            .filter(b -> b.f_74676_().m_60713_(AirshipContent.FUEL.get()))
            .map(b -> b.f_74675_().m_7494_())
            .distinct()
            .sorted(Comparator.comparingLong(BlockPos::m_121878_))
            .toList();
        for (BlockPos pos : interfaces) {
            MountedArcaneStorage.Entry entry = MountedArcaneStorage.of(structure).at(pos);
            if (entry != null && entry.storage.extract(power, 1, true) == 1
                && entry.storage.extract(power, 1, false) == 1) {
                s.fuelTicks = RevivalFeatures.AIRSHIP_FUEL_TICKS.get();
                return;
            }
        }
    }

    /**
     * Ignores non-server levels; every live projection of that server is written back, whichever
     * of its levels triggered the save.
     */
    public static void save(LevelEvent.Save event) {
        if (!(event.getLevel() instanceof ServerLevel level))
            return;
        FlightData data = FlightData.get(level.m_7654_());
        for (AirshipEntity entity : projections(level.m_7654_()).values()) {
            if (entity.m_213877_() || entity.getContraption() == null)
                continue;
            FlightState s = data.ships.get(entity.m_20148_());
            if (s != null) {
                AirshipPassengers.snapshot(entity, s);
                s.contraption = entity.getContraption().writeNBT(false);
            }
        }
        data.m_77762_();
    }

    /**
     * Drops the stopped server's whole map, so its entities are not held after shutdown.
     */
    public static void stopped(ServerStoppedEvent e) {
        projections.remove(e.getServer());
    }
}
