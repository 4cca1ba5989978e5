/*
 * Pairs airship flight nodes that sit in portal blocks with a node in the matching portal of the
 * other dimension, and moves a docked ship across that pair. tick runs every 20 server ticks,
 * marks or clears nodes by the block at their anchor, and sends at most two due nodes per pass to
 * refresh. refresh measures the source portal, scales its point into the other dimension, takes
 * the nearest portal POI there, measures it, links the source to the lowest-id node inside it, and
 * caches both shapes in portalCache. cross runs the same refresh, checks that the ship fits both
 * openings and that no other ship holds the target, then hands the ship to
 * AirshipManager.transfer.
 */
package dorvovo.compat.create.airship;

import com.simibubi.create.content.contraptions.ContraptionWorld;

import java.util.Comparator;
import java.util.List;
import java.util.Optional;

import net.minecraft.BlockUtil;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.TicketType;
import net.minecraft.world.entity.ai.village.poi.PoiManager;
import net.minecraft.world.entity.ai.village.poi.PoiRecord;
import net.minecraft.world.entity.ai.village.poi.PoiTypes;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.NetherPortalBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.minecraft.world.level.portal.PortalShape;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import dorvovo.compat.create.RelocationSessions;

public final class AirshipPortals {
    private AirshipPortals() {
    }

    // Portal rectangle: width runs along the axis, height along Y, and the
    // other horizontal coordinate must match min's.
    record Aperture(BlockPos min, Direction.Axis axis, int width, int height) {
        boolean contains(BlockPos p) {
            // Ranges are half-open: with min y 64 and height 3, only y 64, 65 and 66 pass.
            return p.m_123342_() >= min.m_123342_()
                    && p.m_123342_() < min.m_123342_() + height
                    && p.m_123304_(axis) >= min.m_123304_(axis)
                    && p.m_123304_(axis) < min.m_123304_(axis) + width
                    && p.m_123304_(axis == Direction.Axis.X ? Direction.Axis.Z : Direction.Axis.X)
                        == min.m_123304_(axis == Direction.Axis.X ? Direction.Axis.Z : Direction.Axis.X);
        }

        CompoundTag save(long time) {
            CompoundTag n = new CompoundTag();
            // Checked holds the measuring time; tick reads only PairChecked, which refresh writes
            // on its own.
            n.m_128356_("Min", min.m_121878_());
            n.m_128359_("Axis", axis.m_122477_());
            n.m_128405_("Width", width);
            n.m_128405_("Height", height);
            n.m_128356_("Checked", time);
            return n;
        }
    }

    private static ServerLevel level(MinecraftServer server, FlightGraph.Node node) {
        // Returns null when the server has no level for the node's dimension id.
        return server.m_129880_(ResourceKey.m_135785_(Registries.f_256858_, node.dimension()));
    }

    private static Aperture aperture(ServerLevel level, BlockPos anchor) {
        // Returns null unless the anchor holds a portal block whose PortalShape passes m_77744_;
        // the rectangle then grows from the anchor along the block's axis and along Y, up to 21
        // blocks each way, over blocks with exactly this state.
        BlockState state = level.m_8055_(anchor);
        if (!state.m_60713_(Blocks.f_50142_)) return null;
        Direction.Axis axis = state.m_61143_(NetherPortalBlock.f_54904_);
        if (!new PortalShape(level, anchor, axis).m_77744_()) return null;
        BlockUtil.FoundRectangle rect = BlockUtil.m_124334_(anchor, axis, 21, Direction.Axis.Y, 21,
                p -> level.m_8055_(p) == state);
        return new Aperture(rect.f_124348_, axis, rect.f_124349_, rect.f_124350_);
    }

    public static void tick(MinecraftServer server, FlightData data) {
        if (server.m_129921_() % 20 != 0) return;
        int refreshed = 0;
        for (FlightGraph.Node node : data.graph.nodes()) {
            // Stations are never portals.
            if (node.station()) {
                data.graph.clearPortal(node.id());
                data.portalCache.m_128473_(node.id().toString());
                continue;
            }
            ServerLevel level = level(server, node);
            if (level == null || !level.m_46805_(node.anchor())) continue;
            // A portal at the anchor marks the node; an unmarked node without a portal is skipped,
            // and a marked node whose portal is gone is cleared with its cache entry.
            boolean portal = level.m_8055_(node.anchor()).m_60713_(Blocks.f_50142_);
            if (portal) data.graph.markPortal(node.id());
            if (!data.graph.portal(node.id())) continue;
            if (!portal) {
                data.graph.clearPortal(node.id());
                data.portalCache.m_128473_(node.id().toString());
                continue;
            }
            // At most two pair refreshes per pass, each pair rechecked after 600 ticks.
            CompoundTag cached = data.portalCache.m_128469_(node.id().toString());
            // refreshed caps this pass at two refresh calls. A node with no cache entry is due at
            // once; one with PairChecked 1000 is due again once the time reaches 1600.
            if (refreshed < 2 && (!cached.m_128441_("PairChecked")
                    || server.m_129783_().m_46467_() - cached.m_128454_("PairChecked") >= 600)) {
                refresh(server, data, node);
                refreshed++;
            }
        }
    }

    // Rechecks the source portal and links it to the node of the matching
    // portal in the other dimension; returns that node or null.
    private static FlightGraph.Node refresh(MinecraftServer server, FlightData data, FlightGraph.Node source) {
        if (source.station()) return null;
        ServerLevel from = level(server, source);
        if (from == null) return null;
        Aperture shape = aperture(from, source.anchor());
        // A source that no longer forms a valid portal loses both its link and its cache entry.
        if (shape == null) {
            data.graph.unlinkPortal(source.id());
            data.portalCache.m_128473_(source.id().toString());
            return null;
        }

        long time = server.m_129783_().m_46467_();
        CompoundTag sourceCache = shape.save(time);
        // PairChecked is stored before any lookup, so a pairing that fails below still waits 600
        // ticks before tick retries it.
        sourceCache.m_128356_("PairChecked", time);
        data.portalCache.m_128365_(source.id().toString(), sourceCache);
        data.graph.markPortal(source.id());
        // Only Level.f_46428_ and Level.f_46429_ map to each other; from any other level the key
        // is null and the link is dropped.
        ResourceKey<Level> destinationKey = from.m_46472_().equals(Level.f_46428_) ? Level.f_46429_
                : from.m_46472_().equals(Level.f_46429_) ? Level.f_46428_ : null;
        ServerLevel to = destinationKey == null ? null : server.m_129880_(destinationKey);
        if (to == null) {
            data.graph.unlinkPortal(source.id());
            return null;
        }

        // Horizontal coordinates are multiplied by the scale between the two dimension types while
        // Y is kept, e.g. with scale 8, x 100 searches near x 800.
        double scale = DimensionType.m_63908_(from.m_6042_(), to.m_6042_());
        BlockPos search = to.m_6857_().m_187569_(source.point().f_82479_ * scale, source.point().f_82480_,
                source.point().f_82481_ * scale);
        PoiManager poi = to.m_8904_();
        // The search radius is 16 blocks when the destination is Level.f_46429_ and 128 otherwise.
        int radius = to.m_46472_().equals(Level.f_46429_) ? 16 : 128;
        poi.m_27056_(to, search, radius);
        // Candidates inside the border are ordered by squared distance to search, ties going to
        // the lower Y, and the first whose block still has the f_61364_ property wins.
        Optional<PoiRecord> found = poi.m_27166_(t -> t.m_203565_(PoiTypes.f_218064_), search, radius, PoiManager.Occupancy.ANY)
                .filter(p -> to.m_6857_().m_61937_(p.m_27257_()))
                .sorted(Comparator.<PoiRecord>comparingDouble(p -> p.m_27257_().m_123331_(search))
                        .thenComparingInt(p -> p.m_27257_().m_123342_()))
                .filter(p -> to.m_8055_(p.m_27257_()).m_61138_(BlockStateProperties.f_61364_))
                .findFirst();
        if (found.isEmpty()) {
            data.graph.unlinkPortal(source.id());
            return null;
        }

        Aperture targetShape = aperture(to, found.get().m_27257_());
        if (targetShape == null) {
            data.graph.unlinkPortal(source.id());
            return null;
        }
        // Among non-station nodes in the destination dimension whose anchor lies inside the found
        // portal, the smallest id wins, so the pick stays the same whenever several nodes share
        // one portal.
        FlightGraph.Node target = data.graph.nodes().stream()
                .filter(n -> !n.station() && n.dimension().equals(to.m_46472_().m_135782_())
                        && targetShape.contains(n.anchor()))
                .min(Comparator.comparing(FlightGraph.Node::id))
                .orElse(null);
        if (target == null) {
            data.graph.unlinkPortal(source.id());
            return null;
        }
        data.graph.linkPortal(source.id(), target.id());
        CompoundTag targetCache = targetShape.save(time);
        CompoundTag previous = data.portalCache.m_128469_(target.id().toString());
        // The target keeps its own PairChecked, so linking from this side leaves the target's
        // refresh schedule unchanged; a target without one stays due in tick.
        if (previous.m_128441_("PairChecked")) {
            targetCache.m_128356_("PairChecked", previous.m_128454_("PairChecked"));
        }
        data.portalCache.m_128365_(target.id().toString(), targetCache);
        data.m_77762_();
        return target;
    }

    private static void ticket(ServerLevel level, BlockPos pos) {
        // Adds a ticket of level 3 on pos's chunk before the m_46745_ call on pos.
        level.m_7726_().m_8387_(TicketType.f_9447_, new ChunkPos(pos), 3, pos);
        level.m_46745_(pos);
    }

    private static boolean fits(AirshipEntity ship, Aperture portal) {
        // Every corner of every collision box of every contraption block is moved to world space
        // with toGlobalVector and checked against the opening along Y and along the portal axis
        // only. Bit 1 of i picks the X edge, bit 2 the Y edge and bit 4 the Z edge, so i 5 takes
        // max X, min Y and max Z.
        ContraptionWorld world = new ContraptionWorld(ship.m_9236_(), ship.getContraption());
        for (StructureTemplate.StructureBlockInfo block : ship.getContraption().getBlocks().values()) {
            List<AABB> boxes = block.f_74676_().m_60808_(world, block.f_74675_()).m_83299_();
            for (AABB box : boxes) {
                for (int i = 0; i < 8; i++) {
                    Vec3 point = ship.toGlobalVector(new Vec3(
                            (i & 1) == 0 ? box.f_82288_ : box.f_82291_,
                            (i & 2) == 0 ? box.f_82289_ : box.f_82292_,
                            (i & 4) == 0 ? box.f_82290_ : box.f_82293_).m_82549_(Vec3.m_82528_(block.f_74675_())), 1F);
                    // Upper bounds include the far edge with a 1e-5 margin: for min y 64 and
                    // height 3, points up to y 67 pass.
                    if (point.f_82480_ < portal.min.m_123342_() - 1.0E-5
                            || point.f_82480_ > portal.min.m_123342_() + portal.height + 1.0E-5
                            || point.m_82507_(portal.axis) < portal.min.m_123304_(portal.axis) - 1.0E-5
                            || point.m_82507_(portal.axis) > portal.min.m_123304_(portal.axis) + portal.width + 1.0E-5) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    public static boolean cross(MinecraftServer server, FlightData data, FlightState state, AirshipEntity ship) {
        // Only a ship docked at a portal node it did not just arrive through crosses.
        if (state.atNode == null || !state.dockSelected || !data.graph.portal(state.atNode)
                || state.atNode.equals(state.portalExitNode)) {
            return false;
        }
        // Between 20-tick checks this returns true, as every stop below does; only the first
        // condition returns false.
        if (server.m_129921_() % 20 != 0) return true;
        FlightGraph.Node source = data.graph.node(state.atNode);
        ServerLevel from = level(server, source);
        from.m_46745_(source.anchor());

        // Without a paired portal on the other side the ship stops here.
        FlightGraph.Node target = refresh(server, data, source);
        if (target == null) {
            state.stop("airship.error.portal_pair");
            return true;
        }
        ServerLevel to = level(server, target);
        to.m_46745_(target.anchor());
        Aperture a = aperture(from, source.anchor());
        Aperture b = aperture(to, target.anchor());
        if (a == null || b == null) {
            state.stop("airship.error.portal_invalid");
            return true;
        }
        if (!fits(ship, a)) {
            state.stop("airship.error.portal_size");
            return true;
        }
        // A target held under another state's id stops the ship with the wait message, not an
        // error.
        if (data.graph.stationOwner(target.id()) != null && !state.id.equals(data.graph.stationOwner(target.id()))) {
            state.stop("airship.wait.signal");
            return true;
        }

        // Portals on different axes turn the ship a quarter turn, e.g. yaw 30 becomes 120.
        float yaw = state.yaw + (a.axis == b.axis ? 0 : 90);
        // Preset so a transfer failing outside the callback reports portal_spawn; the callback
        // overwrites it with its own reason before returning false.
        state.message = "airship.error.portal_spawn";
        if (!AirshipManager.transfer(server, state, ship, to, target, yaw, e -> {
            // The callback rejects the transfer when the moved ship does not fit opening b or
            // RelocationSessions.clear returns false.
            if (!fits(e, b)) {
                state.message = "airship.error.portal_size";
                return false;
            }
            if (!RelocationSessions.clear(e, Vec3.f_82478_, 1.0E-5)) {
                state.message = "airship.error.portal_exit_obstructed";
                return false;
            }
            return true;
        })) {
            state.stop(state.message);
            return true;
        }
        // Reached only after a successful transfer.
        ticket(to, target.anchor());
        return true;
    }
}
