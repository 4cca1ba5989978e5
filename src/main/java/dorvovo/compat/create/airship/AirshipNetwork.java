/*
 * Carries airship traffic over one Forge channel between server and client. register must run
 * before any send, since it fixes the six message types and their ids. Clients send Action packets
 * for a node tile; act checks them, changes the tile or the FlightData graph, and always answers
 * with a fresh snapshot View carrying an Error key. The server also pushes per-airship Status and
 * Pose messages, station lists and resume-control messages. status keeps two weak maps keyed by
 * airship entity: a cached nearest route, and the last display key, so route and bend geometry is
 * only attached when that key changes.
 */
package dorvovo.compat.create.airship;

import com.simibubi.create.content.contraptions.AssemblyException;
import com.simibubi.create.content.decoration.slidingDoor.DoorControl;
import com.simibubi.create.infrastructure.config.AllConfigs;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.WeakHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

import dorvovo.RevivalFeatures;

public final class AirshipNetwork {
    /**
     * Both sides accept only this exact string, so a client and server holding different values
     * refuse this channel rather than misread packets.
     */
    private static final String PROTOCOL = "6";
    // Last display key sent per airship, so route/bend geometry is only resent when it changes
    private static final Map<AirshipEntity, String> displayKeys = new WeakHashMap<>();
    /**
     * Result of one nearest-route lookup: the graph revision and level tick it was computed at,
     * and the route id, null when no route was found.
     */
    private record Nearby(long revision, long tick, UUID route) {}
    /**
     * Weak keys let entries for discarded airship entities be dropped without explicit cleanup.
     */
    private static final Map<AirshipEntity, Nearby> nearestRoutes = new WeakHashMap<>();
    /**
     * open is true when a screen is being opened by open(), and false for the reply act sends
     * after an action.
     */
    public record View(BlockPos pos, CompoundTag data, boolean open, boolean highlight) {}
    public record Action(BlockPos pos, String action, CompoundTag data) {}
    public record Status(int entity, CompoundTag data) {}
    public record Pose(int entity, long tick, Vec3 position, float yaw, double speed) {}
    public record ScheduleStations(CompoundTag data) {}
    public record ResumeControls(int entity, UUID ship, net.minecraft.resources.ResourceLocation dimension, BlockPos local) {}
    /**
     * The version supplier and both acceptance predicates compare against PROTOCOL, so only
     * matching peers connect.
     */
    private static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(new ResourceLocation("dorvovo:airship"), () -> PROTOCOL, PROTOCOL::equals, PROTOCOL::equals);

    /**
     * Discriminators 0 to 5 must stay unique per type, and each decoder must read exactly the
     * fields its encoder wrote, in the same order. Client-bound handlers go through DistExecutor
     * so AirshipClient is only touched on the client; Action is handled by act on the server main
     * thread.
     */
    public static void register() {
        CHANNEL.messageBuilder(View.class, 0, NetworkDirection.PLAY_TO_CLIENT)
            .encoder((msg, buffer) -> { buffer.m_130064_(msg.pos); buffer.m_130079_(msg.data); buffer.writeBoolean(msg.open); buffer.writeBoolean(msg.highlight); })
            .decoder(buffer -> new View(buffer.m_130135_(), buffer.m_130260_(), buffer.readBoolean(), buffer.readBoolean()))
            .consumerMainThread((msg, context) -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> AirshipClient.view(msg))).add();
        CHANNEL.messageBuilder(Action.class, 1, NetworkDirection.PLAY_TO_SERVER)
            .encoder((msg, buffer) -> { buffer.m_130064_(msg.pos); buffer.m_130072_(msg.action, 32); buffer.m_130079_(msg.data); })
            .decoder(buffer -> new Action(buffer.m_130135_(), buffer.m_130136_(32), buffer.m_130260_()))
            .consumerMainThread((msg, context) -> act(context.get().getSender(), msg)).add();
        CHANNEL.messageBuilder(Status.class, 2, NetworkDirection.PLAY_TO_CLIENT)
            .encoder((msg, buffer) -> { buffer.m_130130_(msg.entity); buffer.m_130079_(msg.data); })
            .decoder(buffer -> new Status(buffer.m_130242_(), buffer.m_130260_()))
            .consumerMainThread((msg, context) -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> AirshipClient.status(msg))).add();
        CHANNEL.messageBuilder(Pose.class, 3, NetworkDirection.PLAY_TO_CLIENT)
            .encoder((msg, buffer) -> { buffer.m_130130_(msg.entity); buffer.writeLong(msg.tick); buffer.writeDouble(msg.position.f_82479_); buffer.writeDouble(msg.position.f_82480_); buffer.writeDouble(msg.position.f_82481_); buffer.writeFloat(msg.yaw); buffer.writeDouble(msg.speed); })
            .decoder(buffer -> new Pose(buffer.m_130242_(), buffer.readLong(), new Vec3(buffer.readDouble(), buffer.readDouble(), buffer.readDouble()), buffer.readFloat(), buffer.readDouble()))
            .consumerMainThread((msg, context) -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> AirshipClient.pose(msg))).add();
        CHANNEL.messageBuilder(ScheduleStations.class, 4, NetworkDirection.PLAY_TO_CLIENT)
                .encoder((msg, buffer) -> buffer.m_130079_(msg.data)).decoder(buffer -> new ScheduleStations(buffer.m_130260_()))
                .consumerMainThread((msg, context) -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> AirshipClient.scheduleStations(msg.data))).add();
        CHANNEL.messageBuilder(ResumeControls.class, 5, NetworkDirection.PLAY_TO_CLIENT)
                .encoder((msg, buffer) -> { buffer.m_130130_(msg.entity); buffer.m_130077_(msg.ship); buffer.m_130085_(msg.dimension); buffer.m_130064_(msg.local); })
                .decoder(buffer -> new ResumeControls(buffer.m_130242_(), buffer.m_130259_(), buffer.m_130281_(), buffer.m_130135_()))
                .consumerMainThread((msg, context) -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> AirshipClient.resumeControls(msg))).add();
    }

    /**
     * Sent to one player only; carries the entity's network id, its UUID, its dimension id and a
     * local block position.
     */
    public static void resumeControls(ServerPlayer player, AirshipEntity entity, BlockPos local) {
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new ResumeControls(entity.m_19879_(), entity.m_20148_(), entity.m_9236_().m_46472_().m_135782_(), local));
    }

    /**
     * Lists station nodes with non-blank names, keeping only the first node seen for each name in
     * graph iteration order, and stops adding once 4096 entries exist. Distance is the value from
     * the node point to the player's position, cast to int so any fraction is dropped, e.g. 30.7
     * becomes 30; stations in another dimension get Integer.MAX_VALUE.
     */
    public static void scheduleStations(ServerPlayer player) {
        ListTag stations = new ListTag();
        Set<String> seen = new HashSet<>();
        for (FlightGraph.Node node : FlightData.get(player.f_8924_).graph.nodes()) if (node.station() && !node.name().isBlank() && seen.add(node.name()) && stations.size() < 4096) {
            CompoundTag tag = new CompoundTag();
            tag.m_128359_("Name", node.name());
            tag.m_128405_("Distance", node.dimension().equals(player.m_9236_().m_46472_().m_135782_()) ? (int) node.point().m_82554_(player.m_20182_()) : Integer.MAX_VALUE);
            stations.add(tag);
        }
        CompoundTag tag = new CompoundTag();
        tag.m_128365_("Stations", stations);
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new ScheduleStations(tag));
    }

    /**
     * Goes to every player tracking the airship and to the entity itself, stamped with the level's
     * current tick.
     */
    public static void pose(AirshipEntity entity, FlightState state) {
        CHANNEL.send(PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> entity), new Pose(entity.m_19879_(), entity.m_9236_().m_46467_(), state.position, state.yaw, state.speed));
    }

    /**
     * Client-side entry point; the server handles the resulting packet in act.
     */
    public static void send(BlockPos pos, String action, CompoundTag data) {
        CHANNEL.sendToServer(new Action(pos, action, data));
    }

    // Same dimension and within 256 blocks horizontally of the tile
    private static boolean inRange(FlightGraph.Node node, AirshipBlocks.NodeTile tile) {
        return node.dimension().equals(tile.m_58904_().m_46472_().m_135782_())
                && Math.abs((long) node.anchor().m_123341_() - tile.m_58899_().m_123341_()) <= 256
                && Math.abs((long) node.anchor().m_123343_() - tile.m_58899_().m_123343_()) <= 256;
    }

    /**
     * Starts from the tile's own tag and adds station flags, the in-range nodes (at most 1024),
     * every route touching one of those listed nodes (at most 4096), and the bends at this tile's
     * node. Route and bend entries carry Occupied, true when routeOwner returns an owner for the
     * route or for either side of the bend. A Ship compound is added only when a ship is docked at
     * this node.
     */
    private static CompoundTag snapshot(ServerPlayer player, AirshipBlocks.NodeTile tile) {
        CompoundTag out = tile.m_5995_();
        out.m_128379_("Station", tile.station());
        out.m_128379_("AssemblyAvailable", tile.assemblyAvailable());
        FlightData data = FlightData.get(player.f_8924_);
        FlightGraph graph = data.graph;
        ListTag nodes = new ListTag();
        Set<UUID> visibleNodes = new HashSet<>();
        for (FlightGraph.Node node : graph.nodes()) if (inRange(node, tile) && nodes.size() < 1024) { nodes.add(FlightData.node(node)); visibleNodes.add(node.id()); }
        out.m_128365_("Nodes", nodes);
        ListTag routes = new ListTag();
        // Only nodes that made it into the capped list count here, so routes touching in-range
        // nodes beyond the first 1024 are left out.
        for (FlightGraph.Route route : graph.routes()) if ((visibleNodes.contains(route.from()) || visibleNodes.contains(route.to())) && routes.size() < 4096) {
            CompoundTag tag = FlightData.route(route);
            tag.m_128379_("Occupied", graph.routeOwner(route.id()) != null);
            routes.add(tag);
        }
        out.m_128365_("Routes", routes);
        ListTag bends = new ListTag();
        for (FlightBend bend : graph.bends()) if (bend.node().equals(tile.nodeId)) {
            CompoundTag tag = FlightData.bend(bend);
            tag.m_128379_("Occupied", graph.routeOwner(bend.incoming()) != null || graph.routeOwner(bend.outgoing()) != null);
            bends.add(tag);
        }
        out.m_128365_("Bends", bends);
        FlightState docked = AirshipManager.docked(data, tile.nodeId);
        if (docked != null) {
            CompoundTag status = new CompoundTag();
            status.m_128362_("Id", docked.id);
            status.m_128379_("Aligned", docked.aligned);
            status.m_128379_("Aligning", docked.alignmentTicks > 0);
            status.m_128379_("Automatic", docked.automatic);
            status.m_128379_("Paused", docked.paused);
            status.m_128379_("Schedule", !docked.schedule.m_128456_());
            out.m_128365_("Ship", status);
        }
        return out;
    }

    /**
     * Opens the screen for one player, with a snapshot built for that player.
     */
    public static void open(ServerPlayer player, AirshipBlocks.NodeTile tile, boolean highlight) {
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new View(tile.m_58899_(), snapshot(player, tile), true, highlight));
    }

    /**
     * Rejects ids that resolve to no node, as well as nodes outside inRange of the tile, with a
     * key that act turns into a player message.
     */
    private static void checkNode(FlightGraph graph, UUID id, AirshipBlocks.NodeTile tile) {
        FlightGraph.Node node = graph.node(id);
        if (node == null || !inRange(node, tile)) throw new IllegalArgumentException("airship.error.range");
    }

    /**
     * Packets with no sender or no data, or failing the player and position checks on this line,
     * are dropped with no reply, as are positions whose block entity is not a NodeTile.
     */
    private static void act(ServerPlayer player, Action packet) {
        if (player == null || packet.data == null || player.m_5833_() || player.m_20238_(packet.pos.m_252807_()) > 64 || !player.m_9236_().m_46805_(packet.pos) || !player.m_9236_().m_7966_(player, packet.pos)) return;
        if (!(player.m_9236_().m_7702_(packet.pos) instanceof AirshipBlocks.NodeTile tile)) return;
        FlightData data = FlightData.get(player.f_8924_);
        // Stays empty when the action succeeds, so the reply then carries an empty Error.
        String error = "";
        try {
            if (!RevivalFeatures.Group.CREATE.enabled()) throw new IllegalStateException("airship.error.disabled");
            CompoundTag body = packet.data;
            switch (packet.action) {
                // Once confirmed, the anchor can no longer change. The anchor must lie within 256
                // blocks of the tile on every axis, compared in long, e.g. offset (256, -10, 3)
                // passes and (257, 0, 0) fails. Without Confirm the values are only stored on the
                // tile; with Confirm the anchor must also be loaded and unused in this dimension.
                case "configure" -> {
                    if (tile.confirmed) throw new IllegalStateException("airship.error.anchor_locked");
                    BlockPos anchor = BlockPos.m_122022_(body.m_128454_("Anchor"));
                    Direction facing = Direction.m_122376_(body.m_128451_("Facing"));
                    if (!facing.m_122434_().m_122479_() || Math.max(Math.abs((long) anchor.m_123341_() - packet.pos.m_123341_()), Math.max(Math.abs((long) anchor.m_123342_() - packet.pos.m_123342_()), Math.abs((long) anchor.m_123343_() - packet.pos.m_123343_()))) > 256 || player.m_9236_().m_151570_(anchor) || !player.m_9236_().m_6857_().m_61937_(anchor)) throw new IllegalArgumentException("airship.error.anchor_range");
                    // The name goes through checkedName before any tile field is assigned.
                    String name = FlightGraph.checkedName(body.m_128461_("Name"));
                    if (body.m_128471_("Confirm")) {
                        if (!player.m_9236_().m_46805_(anchor)) throw new IllegalStateException("airship.error.anchor_unloaded");
                        if (data.graph.nodes().stream().anyMatch(node -> node.dimension().equals(tile.m_58904_().m_46472_().m_135782_()) && node.anchor().equals(anchor))) throw new IllegalStateException("airship.error.anchor_used");
                        // The node is added to the graph before confirmed is set, so a throwing
                        // add leaves the tile unconfirmed.
                        tile.anchor = anchor; tile.facing = facing; tile.name = name; data.graph.add(tile.node()); tile.confirmed = true;
                    } else { tile.anchor = anchor; tile.facing = facing; tile.name = name; }
                }
                case "doors" -> {
                    DoorControl[] controls = DoorControl.values();
                    // floorMod maps any int, negatives included, onto a valid index, e.g. -1
                    // selects the last mode.
                    tile.doorControl = controls[Math.floorMod(body.m_128451_("Mode"), controls.length)];
                }
                case "rename_node" -> {
                    if (!tile.confirmed) throw new IllegalStateException("airship.error.confirm_first");
                    data.graph.renameNode(tile.nodeId, body.m_128461_("Name"));
                    // The tile's name is copied back from the graph, so both hold whatever name
                    // the graph stored.
                    tile.name = data.graph.node(tile.nodeId).name();
                }
                case "connect" -> {
                    // Both endpoints must exist and be in range of this tile before the graph is
                    // asked to connect them.
                    checkNode(data.graph, body.m_128342_("From"), tile); checkNode(data.graph, body.m_128342_("To"), tile);
                    data.graph.connect(body.m_128342_("From"), body.m_128342_("To"));
                }
                // A route may only be edited or deleted from a tile at one of its two ends.
                // LockEndDirections defaults to true when the key is absent.
                case "edit_route", "delete_route" -> {
                    FlightGraph.Route route = data.graph.route(body.m_128342_("Id"));
                    if (route == null) throw new IllegalStateException("airship.error.missing_route");
                    if (!tile.nodeId.equals(route.from()) && !tile.nodeId.equals(route.to())) throw new IllegalStateException("airship.error.range");
                    if (packet.action.equals("delete_route")) data.graph.deleteRoute(route.id());
                    else data.graph.edit(route.id(), body.m_128461_("Name"), body.m_128451_("Color"), FlightData.controls(body), !body.m_128441_("LockEndDirections") || body.m_128471_("LockEndDirections"));
                }
                case "edit_bend" -> {
                    FlightBend bend = data.graph.bend(body.m_128342_("Id"));
                    if (bend == null || !bend.node().equals(tile.nodeId)) throw new IllegalArgumentException("airship.error.range");
                    // Entry and Exit keep the bend's current values when the packet leaves them
                    // out; the length always comes from the configured bend length.
                    data.graph.editBend(bend.id(), body.m_128461_("Name"), body.m_128451_("Color"), FlightData.controls(body), RevivalFeatures.AIRSHIP_BEND_LENGTH.get(), !body.m_128441_("LockEndDirections") || body.m_128471_("LockEndDirections"),
                            body.m_128441_("Entry") ? body.m_128459_("Entry") : bend.entry(),
                            body.m_128441_("Exit") ? body.m_128459_("Exit") : bend.exit());
                }
                case "assembly_mode" -> {
                    // Toggles assembly mode, and only on confirmed station tiles.
                    if (!tile.confirmed || !tile.station()) throw new IllegalStateException("airship.error.confirm_first");
                    tile.assembling = !tile.assembling;
                }
                case "assemble" -> AirshipManager.assemble(player, tile);
                // These need a ship docked at this node. Pause flips paused and recomputes
                // automatic from the state's schedule.
                case "align", "disassemble", "pause" -> {
                    FlightState state = AirshipManager.docked(data, tile.nodeId);
                    if (state == null) throw new IllegalStateException("airship.error.not_docked");
                    if (packet.action.equals("align")) AirshipManager.align(player.f_8924_, state);
                    else if (packet.action.equals("disassemble")) AirshipManager.disassemble(player.f_8924_, state);
                    else { state.paused = !state.paused; state.automatic = !state.schedule.m_128456_(); }
                }
                case "refresh" -> {}
                // Returns early: it sends an opened, highlighted view and skips both the change
                // notifications and the reply below.
                case "highlight" -> { open(player, tile, true); return; }
                default -> throw new IllegalArgumentException("airship.error.action");
            }
            // Reached only when the action did not throw, so failed actions leave no change
            // notification on the tile or the flight data.
            tile.changed();
            data.m_77762_();
        } catch (AssemblyException exception) {
            error = "airship.error.assembly";
            player.m_5661_(exception.component, true);
        } catch (IllegalStateException | IllegalArgumentException exception) {
            // Only messages starting with "airship." are passed on as translation keys; any other
            // message becomes the generic action error.
            error = exception.getMessage() != null && exception.getMessage().startsWith("airship.") ? exception.getMessage() : "airship.error.action";
            player.m_5661_(Component.m_237115_(error), true);
        }
        // Every handled action, failed or not, gets a non-opening View with the current snapshot
        // and the Error key.
        CompoundTag response = snapshot(player, tile); response.m_128359_("Error", error);
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new View(packet.pos, response, false, false));
    }

    /**
     * Returns an empty string for null and falls back to a string from the anchor position when
     * the name is empty.
     */
    private static String nodeName(FlightGraph.Node node) {
        return node == null ? "" : node.name().isEmpty() ? node.anchor().m_123344_() : node.name();
    }

    // Cached per airship; recomputed when the graph changes or every 10 ticks
    private static UUID nearestRoute(AirshipEntity entity, FlightState state, FlightGraph graph) {
        Nearby cached = nearestRoutes.get(entity);
        long tick = entity.m_9236_().m_46467_();
        if (cached == null || cached.revision() != graph.revision() || tick - cached.tick() >= 10) {
            FlightReattachment.Entry entry = FlightReattachment.nearest(graph, state);
            cached = new Nearby(graph.revision(), tick, entry == null ? null : entry.route().id());
            nearestRoutes.put(entity, cached);
        }
        return cached.route();
    }

    /**
     * Adds nothing when the id resolves to no route.
     */
    private static void endpoints(FlightGraph graph, UUID id, Set<UUID> output) {
        FlightGraph.Route route = graph.route(id);
        if (route != null) { output.add(route.from()); output.add(route.to()); }
    }

    /**
     * Builds the HUD data for one airship and sends it to its trackers and itself on every call.
     * Route and bend geometry is attached only when the display key differs from the last one
     * sent.
     */
    public static void status(AirshipEntity entity, FlightState state, FlightGraph graph) {
        CompoundTag data = new CompoundTag();
        // Multiplied by 20 ticks per second, e.g. 0.5 per tick is shown as 10; Acceleration below
        // uses 400, i.e. 20 squared, the same way.
        data.m_128347_("Speed", state.speed * 20);
        data.m_128405_("Fuel", state.fuelTicks);
        data.m_128379_("Locked", state.selectionLocked);
        data.m_128379_("Dock", state.dockSelected);
        data.m_128379_("Automatic", state.automatic);
        data.m_128379_("Paused", state.paused);
        data.m_128359_("Message", state.message);
        data.m_128379_("Detached", FlightReattachment.detached(state));
        data.m_128379_("Rejoining", state.rejoining);
        // A fueled ship uses the powered train top speed times the powered multiplier; an unfueled
        // one uses the base top speed times the base multiplier.
        data.m_128347_("MaxSpeed", (state.fuelTicks > 0 ? AllConfigs.server().trains.poweredTrainTopSpeed.getF() : AllConfigs.server().trains.trainTopSpeed.getF())
                * (state.fuelTicks > 0 ? RevivalFeatures.AIRSHIP_POWERED_SPEED_MULTIPLIER.get() : RevivalFeatures.AIRSHIP_SPEED_MULTIPLIER.get()));
        data.m_128379_("Free", state.freeControl);
        data.m_128379_("Approach", FlightNavigation.canApproach(graph, state));
        data.m_128379_("DockHeld", state.dockHeld);
        data.m_128405_("ModeTicks", state.modeGestureTicks);
        data.m_128379_("ModeLatched", state.modeGestureLatched);
        data.m_128347_("Acceleration", state.acceleration * 400);
        data.m_128347_("DockRemaining", state.atNode != null ? 0 : FlightNavigation.remaining(graph, state));
        data.m_128347_("DockTotal", state.dockDistanceTotal);
        FlightGraph.Node approached = graph.node(FlightNavigation.approaching(graph, state));
        data.m_128359_("Node", nodeName(approached));
        // A portal is a non-station node the graph reports as a portal. Its label shows the
        // portal's destination node, while waypoints and stations show the approached node itself.
        boolean portal = approached != null && !approached.station() && graph.portal(approached.id());
        String enterKey = portal ? "airship.choice.portal" : approached != null && !approached.station() ? "airship.choice.waypoint" : "airship.choice.dock";
        String enterDestination = nodeName(portal ? graph.node(graph.portalDestination(approached.id())) : approached);
        data.m_128359_("EnterKey", enterKey);
        data.m_128359_("EnterDestination", enterDestination);
        ListTag choices = new ListTag();
        // When docking is possible, the docking option is always the first entry in Choices.
        if (FlightNavigation.dockingOption(graph, state)) {
            CompoundTag option = new CompoundTag();
            option.m_128379_("Docking", true); option.m_128379_("Selected", state.dockSelected);
            option.m_128359_("LabelKey", enterKey); option.m_128359_("Destination", enterDestination);
            choices.add(option);
        }
        // The route the ship arrived on: the incoming route at a node, the target route during a
        // transition, else the current route; a choice equal to it is flagged UTurn.
        UUID arriving = state.atNode != null ? state.incomingRoute : state.transition != null ? state.transitionToRoute : state.route;
        if (!state.freeControl) for (FlightGraph.Route choice : FlightNavigation.choices(graph, state)) {
            CompoundTag tag = new CompoundTag();
            tag.m_128405_("Sequence", choice.sequence()); tag.m_128359_("Name", choice.name());
            FlightGraph.Node destination = graph.node(choice.other(approached.id()));
            tag.m_128359_("Destination", nodeName(destination));
            tag.m_128379_("UTurn", choice.id().equals(arriving));
            tag.m_128379_("Disabled", !FlightNavigation.choiceAvailable(graph, state, choice.id()));
            tag.m_128379_("Selected", !state.dockSelected && choice.id().equals(state.selectedExit));
            choices.add(tag);
        }
        data.m_128365_("Choices", choices);
        if (approached != null) data.m_128379_("Station", approached.station() && state.atNode == null);
        UUID display = state.transition != null ? state.transitionFromRoute : state.route;
        UUID selected = state.selectedExit;
        UUID merge = state.transition != null ? state.transitionToRoute : null;
        // The selection is hidden during a transition, while docking is selected, or when the
        // chosen exit is no longer available.
        if (state.transition != null || state.dockSelected || selected != null && !FlightNavigation.choiceAvailable(graph, state, selected)) selected = null;
        // Insertion order is kept so equal node sets print the same way inside the key.
        Set<UUID> nearby = new LinkedHashSet<>();
        // In free control only the nearest route and its two endpoints are shown; at a node only
        // that node is nearby; otherwise the endpoints of the merge route, or of the displayed
        // route.
        if (state.freeControl) { display = nearestRoute(entity, state, graph); selected = null; merge = null; endpoints(graph, display, nearby); }
        else if (state.atNode != null) nearby.add(state.atNode);
        else endpoints(graph, merge != null ? merge : display, nearby);
        // An active bend wins; otherwise a preview is derived from the selected exit, as a
        // departure bend at a node or as the bend between the displayed route and the selection at
        // the approached node.
        FlightBend previewBend = state.activeBend == null ? null : graph.bend(state.activeBend);
        if (previewBend == null && !state.freeControl && !state.rejoining && !state.dockSelected && selected != null) {
            if (state.atNode != null) previewBend = FlightNavigation.departureBend(graph, state, selected);
            else if (approached != null && display != null) previewBend = graph.bend(approached.id(), display, selected, true);
        }
        // Everything that changes which geometry is drawn goes into this key, including the graph
        // revision, so any graph edit forces a resend.
        String key = graph.revision() + ":" + state.dimension + ":" + nearby + ":" + display + ":" + merge + ":" + selected + ":" + (previewBend == null ? null : previewBend.id()) + ":" + state.freeControl + ":" + state.rejoining + ":" + state.transition + ":" + entity.getControllingPlayer();
        // put returns the previous key, null on the first call, so the geometry is always sent the
        // first time for each airship.
        if (!key.equals(displayKeys.put(entity, key))) {
            ListTag routes = new ListTag();
            for (FlightGraph.Route route : graph.routes()) {
                FlightGraph.Node origin = graph.node(route.from());
                // Only routes starting in the airship's dimension are sent; those that are
                // displayed, merged into or selected are marked Emphasized.
                if (origin != null && origin.dimension().equals(state.dimension) && (route.id().equals(display) || route.id().equals(merge) || route.id().equals(selected) || nearby.contains(route.from()) || nearby.contains(route.to()))) {
                    CompoundTag tag = FlightData.route(route); tag.m_128379_("Emphasized", route.id().equals(display) || route.id().equals(merge) || route.id().equals(selected)); routes.add(tag);
                }
            }
            data.m_128365_("DisplayRoutes", routes);
            ListTag bends = new ListTag();
            // Pivot bends are never sent as previews.
            if (!state.freeControl && !state.rejoining && previewBend != null && !previewBend.pivot()) { CompoundTag tag = FlightData.bend(previewBend); tag.m_128379_("Emphasized", true); bends.add(tag); }
            if (!state.freeControl && state.transition != null && (state.rejoining || previewBend == null)) {
                // Temporary bend built from the transition curve so the client can draw it
                CompoundTag tag = FlightData.bend(new FlightBend(state.id, state.id, state.id, state.id, true, 0, 0, 0, false, "", 10, state.transition.curves.get(0)));
                tag.m_128379_("Emphasized", true); bends.add(tag);
            }
            data.m_128365_("DisplayBends", bends);
        }
        CHANNEL.send(PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> entity), new Status(entity.m_19879_(), data));
    }
}
