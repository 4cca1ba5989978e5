/*
 * Saves and loads the whole airship network as world saved data: the flight graph of nodes,
 * portals, routes and bends, plus the state of every ship keyed by id. Static helpers turn
 * vectors, curves, bends, nodes, routes and ships into tags and back, and the save and load
 * methods call them in order. Loading wraps each record so that a bad one is copied into the
 * Quarantined tag and logged, and the rest keep loading. After a ship is read, its route and
 * station reservations are rebuilt in the graph; if any fails, the ship is stopped and paused.
 */
package dorvovo.compat.create.airship;

import com.mojang.logging.LogUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.phys.Vec3;

public final class FlightData extends SavedData {
  /**
   * Filled by load in a fixed order (nodes, portals, routes, bends) and written back by the save
   * method.
   */
  public final FlightGraph graph = new FlightGraph();
  /**
   * A LinkedHashMap, so ships are saved in the order they were added or loaded.
   */
  public final Map<UUID, FlightState> ships = new LinkedHashMap<>();

  /**
   * Stored and returned as a copy; nothing in this class reads its contents.
   */
  public CompoundTag portalCache = new CompoundTag();
  /**
   * Holds one list per category of records that failed to load. It is saved again, so those
   * records survive later saves.
   */
  public CompoundTag quarantined = new CompoundTag();

  /**
   * Returns the shared instance stored under the name dorvovo_airships. It calls load when saved
   * data exists and the constructor when it does not.
   */
  public static FlightData get(MinecraftServer server) {
    return server.m_129783_().m_8895_()
        .m_164861_(FlightData::load, FlightData::new, "dorvovo_airships");
  }

  public static CompoundTag vector(Vec3 v) {
    CompoundTag n = new CompoundTag();
    n.m_128347_("X", v.f_82479_);
    n.m_128347_("Y", v.f_82480_);
    n.m_128347_("Z", v.f_82481_);
    return n;
  }

  /**
   * Rejects any position that FlightCurve.finite refuses, so one bad number fails the whole
   * record.
   */
  public static Vec3 vector(CompoundTag n) {
    Vec3 v = new Vec3(n.m_128459_("X"), n.m_128459_("Y"), n.m_128459_("Z"));
    if (!FlightCurve.finite(v)) throw new IllegalArgumentException("Invalid saved flight position");
    return v;
  }

  public static ListTag controls(List<Vec3> points) {
    ListTag list = new ListTag();
    for (Vec3 point : points) list.add(vector(point));
    return list;
  }

  /**
   * Reads the control points either from the Controls list or from the older two-key layout. Each
   * point goes through vector, so each one is checked the same way.
   */
  public static List<Vec3> controls(CompoundTag n) {
    // Older saves store exactly two control points as separate compounds
    if (!n.m_128425_("Controls", Tag.TAG_LIST)) {
      // If there is no Controls list, Control1 and Control2 are always read, and the result is a
      // fixed list of two points.
      return List.of(vector(n.m_128469_("Control1")), vector(n.m_128469_("Control2")));
    }
    ListTag list = n.m_128437_("Controls", Tag.TAG_COMPOUND);
    // Caps control points at 16. A list of 17 throws, and the record that holds the curve is
    // quarantined.
    if (list.size() > 16) throw new IllegalArgumentException("airship.error.control_count");
    ArrayList<Vec3> points = new ArrayList<>();
    for (Tag t : list) points.add(vector((CompoundTag) t));
    return points;
  }

  public static CompoundTag curve(FlightCurve c) {
    CompoundTag n = new CompoundTag();
    n.m_128365_("Start", vector(c.start));
    n.m_128365_("Controls", controls(c.controls));
    n.m_128365_("End", vector(c.end));
    return n;
  }

  public static FlightCurve curve(CompoundTag n) {
    // Start, controls and end are read from the same compound that holds the bend's or route's
    // other keys.
    return new FlightCurve(vector(n.m_128469_("Start")), controls(n), vector(n.m_128469_("End")));
  }

  public static CompoundTag bend(FlightBend b) {
    // The curve keys and the bend keys share one compound; bend(CompoundTag) relies on this when
    // it calls curve(n).
    CompoundTag n = curve(b.curve());
    n.m_128362_("Id", b.id());
    n.m_128362_("Node", b.node());
    n.m_128362_("Incoming", b.incoming());
    n.m_128362_("Outgoing", b.outgoing());
    n.m_128379_("LockEndDirections", b.lockEndDirections());
    n.m_128379_("Passing", b.passing());
    n.m_128379_("Pivot", b.pivot());
    n.m_128347_("Entry", b.entry());
    n.m_128347_("Exit", b.exit());
    n.m_128347_("Radius", b.radius());
    n.m_128359_("Name", b.name());
    n.m_128405_("Color", b.color());
    return n;
  }

  public static FlightBend bend(CompoundTag n) {
    return new FlightBend(
        n.m_128342_("Id"), n.m_128342_("Node"), n.m_128342_("Incoming"), n.m_128342_("Outgoing"),
        n.m_128471_("Passing"), n.m_128459_("Entry"), n.m_128459_("Exit"),
        n.m_128459_("Radius"), n.m_128471_("Pivot"), n.m_128461_("Name"),
        n.m_128451_("Color"), curve(n),
        !n.m_128441_("LockEndDirections") || n.m_128471_("LockEndDirections"));
  }

  /**
   * Leaves the key out for a null id, so the reading overload can return null again.
   */
  private static void uuid(CompoundTag n, String key, UUID id) {
    if (id != null) n.m_128362_(key, id);
  }

  private static UUID uuid(CompoundTag n, String key) {
    // Gives null when the key holds no UUID, rather than failing.
    return n.m_128403_(key) ? n.m_128342_(key) : null;
  }

  public static CompoundTag node(FlightGraph.Node node) {
    CompoundTag n = new CompoundTag();
    n.m_128362_("Id", node.id());
    n.m_128359_("Dimension", node.dimension().toString());
    n.m_128356_("Block", node.block().m_121878_());
    n.m_128356_("Anchor", node.anchor().m_121878_());
    n.m_128405_("Facing", node.facing().m_122411_());
    n.m_128379_("Station", node.station());
    n.m_128359_("Name", node.name());
    n.m_128347_("PassRadius", node.passRadius());
    n.m_128347_("DepartureRadius", node.departureRadius());
    return n;
  }

  public static FlightGraph.Node node(CompoundTag n) {
    return new FlightGraph.Node(n.m_128342_("Id"), new ResourceLocation(n.m_128461_("Dimension")),
        BlockPos.m_122022_(n.m_128454_("Block")), BlockPos.m_122022_(n.m_128454_("Anchor")),
        Direction.m_122376_(n.m_128451_("Facing")),
        n.m_128471_("Station"), n.m_128461_("Name"),
        n.m_128441_("PassRadius") ? n.m_128459_("PassRadius") : 3.0,
        n.m_128441_("DepartureRadius") ? n.m_128459_("DepartureRadius") : 3.0);
  }

  public static CompoundTag route(FlightGraph.Route route) {
    // Like bends, a route keeps its curve keys next to its own keys in one compound.
    CompoundTag n = curve(route.curve());
    n.m_128362_("Id", route.id());
    n.m_128362_("From", route.from());
    n.m_128362_("To", route.to());
    n.m_128379_("LockEndDirections", route.lockEndDirections());
    n.m_128359_("Name", route.name());
    n.m_128405_("Color", route.color());
    n.m_128405_("Sequence", route.sequence());
    return n;
  }

  public static FlightGraph.Route route(CompoundTag n) {
    return new FlightGraph.Route(n.m_128342_("Id"), n.m_128342_("From"), n.m_128342_("To"),
        n.m_128451_("Sequence"),
        n.m_128461_("Name"), n.m_128451_("Color"), curve(n),
        !n.m_128441_("LockEndDirections") || n.m_128471_("LockEndDirections"));
  }

  public static CompoundTag ship(FlightState s) {
    CompoundTag n = new CompoundTag();
    n.m_128362_("Id", s.id);
    n.m_128359_("Dimension", s.dimension.toString());
    n.m_128365_("Position", vector(s.position));
    n.m_128350_("Yaw", s.yaw);
    n.m_128350_("Pitch", s.pitch);
    n.m_128347_("Speed", s.speed);
    n.m_128347_("Distance", s.distance);
    n.m_128405_("InitialFacing", s.initialFacing.m_122411_());
    n.m_128347_("Throttle", s.throttle);
    uuid(n, "ActiveBend", s.activeBend);
    // Written only when set, so on load a null direction stays null.
    if (s.motionDirection != null) n.m_128365_("MotionDirection", vector(s.motionDirection));
    n.m_128379_("FreeControl", s.freeControl);
    n.m_128379_("RequireSpaceReturn", s.requireSpaceReturn);
    n.m_128379_("RotateAtJoin", s.rotateAtJoin);
    n.m_128379_("PivotPass", s.pivotPass);
    n.m_128347_("DockDistanceTotal", s.dockDistanceTotal);
    uuid(n, "IncomingRoute", s.incomingRoute);
    uuid(n, "ChoiceNode", s.choiceNode);
    uuid(n, "PortalExitNode", s.portalExitNode);
    // The passengers, contraption, schedule and wait-state compounds are saved as copies, so later
    // changes to the live ship do not reach the saved tag.
    n.m_128365_("Passengers", s.passengers.m_6426_());
    n.m_128405_("AlignmentTicks", s.alignmentTicks);
    n.m_128350_("AlignmentStartYaw", s.alignmentStartYaw);
    n.m_128350_("AlignmentTargetYaw", s.alignmentTargetYaw);
    uuid(n, "AtNode", s.atNode);
    uuid(n, "Route", s.route);
    uuid(n, "FromNode", s.fromNode);
    uuid(n, "SelectedExit", s.selectedExit);
    uuid(n, "PlannedExit", s.plannedExit);
    uuid(n, "TransitionFromRoute", s.transitionFromRoute);
    uuid(n, "TransitionToRoute", s.transitionToRoute);
    uuid(n, "TransitionToNode", s.transitionToNode);
    n.m_128347_("TransitionDistance", s.transitionDistance);
    n.m_128347_("TransitionEndDistance", s.transitionEndDistance);
    // A null transition writes no key, and on load its absence leaves transition unset.
    if (s.transition != null) {
      ListTag list = new ListTag();
      s.transition.curves.forEach(c -> list.add(curve(c)));
      n.m_128365_("Transition", list);
    }
    n.m_128379_("Rejoining", s.rejoining);
    n.m_128379_("RejoinAutomatic", s.rejoinAutomatic);
    n.m_128379_("DockSelected", s.dockSelected);
    n.m_128379_("SelectionLocked", s.selectionLocked);
    n.m_128379_("Aligned", s.aligned);
    n.m_128379_("Automatic", s.automatic);
    n.m_128379_("Paused", s.paused);
    n.m_128405_("FuelTicks", s.fuelTicks);
    n.m_128405_("ScheduleIndex", s.scheduleIndex);
    n.m_128405_("WaitTicks", s.waitTicks);
    n.m_128359_("ScheduleTitle", s.scheduleTitle);
    n.m_128365_("Contraption", s.contraption.m_6426_());
    n.m_128365_("Schedule", s.schedule.m_6426_());
    n.m_128365_("WaitState", s.waitState.m_6426_());
    n.m_128359_("Message", s.message);
    return n;
  }

  /**
   * Reads every field, then checks the numbers. A bad value throws, and load quarantines the
   * record.
   */
  public static FlightState ship(CompoundTag n) {
    FlightState s = new FlightState(n.m_128342_("Id"),
        new ResourceLocation(n.m_128461_("Dimension")), vector(n.m_128469_("Position")));
    s.yaw = n.m_128457_("Yaw");
    s.pitch = n.m_128457_("Pitch");
    s.speed = n.m_128459_("Speed");
    s.distance = n.m_128459_("Distance");
    s.initialFacing = Direction.m_122376_(n.m_128451_("InitialFacing"));
    s.activeBend = uuid(n, "ActiveBend");
    s.motionDirection = n.m_128441_("MotionDirection") ? vector(n.m_128469_("MotionDirection")) : null;
    s.freeControl = n.m_128471_("FreeControl");
    s.requireSpaceReturn = n.m_128471_("RequireSpaceReturn");
    s.rotateAtJoin = n.m_128471_("RotateAtJoin");
    s.pivotPass = n.m_128471_("PivotPass");
    // Negative values are clamped to zero here rather than rejected.
    s.dockDistanceTotal = Math.max(0.0, n.m_128459_("DockDistanceTotal"));
    // A missing Throttle means full throttle (1.0). A stored value is clamped to the range 0 to 1,
    // so 1.7 becomes 1.0 and -0.2 becomes 0.0.
    s.throttle = n.m_128441_("Throttle")
        ? Math.max(0.0, Math.min(1.0, n.m_128459_("Throttle"))) : 1.0;
    s.incomingRoute = uuid(n, "IncomingRoute");
    s.choiceNode = uuid(n, "ChoiceNode");
    s.portalExitNode = uuid(n, "PortalExitNode");
    s.passengers = n.m_128469_("Passengers").m_6426_();
    s.alignmentTicks = n.m_128451_("AlignmentTicks");
    s.alignmentStartYaw = n.m_128457_("AlignmentStartYaw");
    s.alignmentTargetYaw = n.m_128457_("AlignmentTargetYaw");
    s.atNode = uuid(n, "AtNode");
    s.route = uuid(n, "Route");
    s.fromNode = uuid(n, "FromNode");
    s.selectedExit = uuid(n, "SelectedExit");
    s.plannedExit = uuid(n, "PlannedExit");
    s.transitionFromRoute = uuid(n, "TransitionFromRoute");
    s.transitionToRoute = uuid(n, "TransitionToRoute");
    s.transitionToNode = uuid(n, "TransitionToNode");
    s.transitionDistance = n.m_128459_("TransitionDistance");
    s.transitionEndDistance = n.m_128459_("TransitionEndDistance");
    if (n.m_128441_("Transition")) {
      ArrayList<FlightCurve> curves = new ArrayList<>();
      for (Tag t : n.m_128437_("Transition", Tag.TAG_COMPOUND)) {
        curves.add(curve((CompoundTag) t));
      }
      s.transition = new FlightPath(curves);
    }
    s.rejoining = n.m_128471_("Rejoining");
    s.rejoinAutomatic = n.m_128471_("RejoinAutomatic");
    s.dockSelected = n.m_128471_("DockSelected");
    s.selectionLocked = n.m_128471_("SelectionLocked");
    s.aligned = n.m_128471_("Aligned");
    s.automatic = n.m_128471_("Automatic");
    s.paused = n.m_128471_("Paused");
    // The tick and index counters clamp negatives to zero (-5 becomes 0). A negative speed or
    // distance instead fails the check below.
    s.fuelTicks = Math.max(0, n.m_128451_("FuelTicks"));
    s.scheduleIndex = Math.max(0, n.m_128451_("ScheduleIndex"));
    s.waitTicks = Math.max(0, n.m_128451_("WaitTicks"));
    s.scheduleTitle = n.m_128461_("ScheduleTitle");
    s.contraption = n.m_128469_("Contraption").m_6426_();
    s.schedule = n.m_128469_("Schedule").m_6426_();
    s.waitState = n.m_128469_("WaitState").m_6426_();
    s.message = n.m_128461_("Message");
    // Requires finite angles and distances, non-negative speed and distances, alignmentTicks from
    // 0 to 20, and an initial facing whose axis passes the axis check.
    if (!Float.isFinite(s.yaw) || !Float.isFinite(s.pitch) || !Double.isFinite(s.speed)
        || !Double.isFinite(s.distance) || !Double.isFinite(s.transitionDistance)
        || !Double.isFinite(s.transitionEndDistance) || !Double.isFinite(s.throttle)
        || !Float.isFinite(s.alignmentStartYaw) || !Float.isFinite(s.alignmentTargetYaw)
        || s.speed < 0.0 || s.distance < 0.0 || s.transitionDistance < 0.0
        || s.transitionEndDistance < 0.0 || !s.initialFacing.m_122434_().m_122479_()
        || s.alignmentTicks < 0 || s.alignmentTicks > 20) {
      throw new IllegalArgumentException("Invalid saved flight state");
    }
    return s;
  }

  @Override
  public CompoundTag m_7176_(CompoundTag root) {
    // Format 1 is the only value that load accepts.
    root.m_128405_("Format", 1);
    root.m_128405_("NextRoute", graph.nextSequence());
    root.m_128365_("PortalCache", portalCache.m_6426_());
    root.m_128365_("Quarantined", quarantined.m_6426_());
    ListTag portals = new ListTag();
    // Each portal is saved as its node id plus an optional Destination. A portal with no
    // destination keeps only the Node key.
    for (UUID id : graph.portalNodes()) {
      CompoundTag p = new CompoundTag();
      p.m_128362_("Node", id);
      uuid(p, "Destination", graph.portalDestination(id));
      portals.add(p);
    }
    root.m_128365_("Portals", portals);
    ListTag nodes = new ListTag();
    graph.nodes().forEach(n -> nodes.add(node(n)));
    root.m_128365_("Nodes", nodes);
    ListTag routes = new ListTag();
    graph.routes().forEach(r -> routes.add(route(r)));
    root.m_128365_("Routes", routes);
    ListTag bends = new ListTag();
    graph.bends().forEach(b -> bends.add(bend(b)));
    root.m_128365_("Bends", bends);
    ListTag vehicles = new ListTag();
    ships.values().forEach(s -> vehicles.add(ship(s)));
    root.m_128365_("Ships", vehicles);
    return root;
  }

  /**
   * The graph is filled in dependency order: nodes first, so portal checks can find them, then
   * portals, routes, the route sequence and bends. Ships come last because they reserve routes and
   * stations that must already exist.
   */
  public static FlightData load(CompoundTag root) {
    FlightData data = new FlightData();
    // Reads the existing quarantine first, so records set aside by earlier loads are kept and new
    // failures are added to them.
    data.quarantined = root.m_128469_("Quarantined").m_6426_();
    if (root.m_128451_("Format") != 1) {
      throw new IllegalArgumentException("Unsupported airship save format");
    }
    // Malformed records are kept aside in the quarantine tag instead of aborting the load
    for (Tag t : root.m_128437_("Nodes", Tag.TAG_COMPOUND)) {
      try {
        data.graph.add(node((CompoundTag) t));
      } catch (RuntimeException exception) {
        data.quarantine("Nodes", (CompoundTag) t, exception);
      }
    }
    data.portalCache = root.m_128469_("PortalCache").m_6426_();
    for (Tag t : root.m_128437_("Portals", Tag.TAG_COMPOUND)) {
      try {
        CompoundTag tag = (CompoundTag) t;
        UUID id = uuid(tag, "Node");
        UUID to = uuid(tag, "Destination");
        // A portal whose node failed to load or is absent is quarantined rather than marked.
        if (data.graph.node(id) == null) throw new IllegalArgumentException("Missing portal node");
        data.graph.markPortal(id);
        if (to != null) {
          if (data.graph.node(to) == null) throw new IllegalArgumentException("Missing portal destination");
          data.graph.linkPortal(id, to);
        }
      } catch (RuntimeException exception) {
        data.quarantine("Portals", (CompoundTag) t, exception);
      }
    }
    for (Tag t : root.m_128437_("Routes", Tag.TAG_COMPOUND)) {
      try {
        data.graph.restore(route((CompoundTag) t));
      } catch (RuntimeException exception) {
        data.quarantine("Routes", (CompoundTag) t, exception);
      }
    }
    // Called only after all routes are restored.
    data.graph.restoreSequence(root.m_128451_("NextRoute"));
    for (Tag t : root.m_128437_("Bends", Tag.TAG_COMPOUND)) {
      try {
        data.graph.restoreBend(bend((CompoundTag) t));
      } catch (RuntimeException exception) {
        data.quarantine("Bends", (CompoundTag) t, exception);
      }
    }
    // Runs once all saved bends are restored.
    data.graph.ensureBends();
    for (Tag t : root.m_128437_("Ships", Tag.TAG_COMPOUND)) {
      FlightState s;
      try {
        s = ship((CompoundTag) t);
        // When two records share an id, the first loaded wins and the later one is quarantined.
        if (data.ships.putIfAbsent(s.id, s) != null) {
          throw new IllegalArgumentException("Duplicate airship identity");
        }
      } catch (RuntimeException exception) {
        data.quarantine("Ships", (CompoundTag) t, exception);
        continue;
      }
      // A ship that FlightReattachment judges invalid against the graph is detached before any
      // reservations are made.
      if (FlightReattachment.invalid(data.graph, s)) {
        FlightReattachment.detach(data.graph, s, "airship.rejoin.detached");
      }
      // Re-reserve the routes and stations the ship held; on any conflict the ship is stopped
      boolean valid = true;
      try {
        for (UUID id : new UUID[] {s.route, s.transitionFromRoute, s.transitionToRoute}) {
          // The non-short-circuit &= keeps trying the remaining reservations even after one fails.
          // The inner && skips reserveRoute when the route no longer exists.
          if (id != null) valid &= data.graph.route(id) != null && data.graph.reserveRoute(id, s.id);
        }
        if (s.atNode != null) {
          FlightGraph.Node at = data.graph.node(s.atNode);
          valid &= at != null && data.graph.reserveStation(s.atNode, s.id);
        }
        if (s.transition != null && !s.rejoining && s.transitionToNode != null) {
          valid &= data.graph.node(s.transitionToNode) != null
              && data.graph.reserveStation(s.transitionToNode, s.id);
        }
        // Also reserves the far end of the ship's route. On a route from A to B with fromNode A,
        // other(A) gives B, and B's station is reserved.
        if (s.route != null && data.graph.route(s.route) != null && s.fromNode != null) {
          FlightGraph.Node dest = data.graph.node(data.graph.route(s.route).other(s.fromNode));
          if (dest != null) valid &= data.graph.reserveStation(dest.id(), s.id);
        }
        if (s.transitionToRoute != null && data.graph.route(s.transitionToRoute) != null
            && s.transitionToNode != null) {
          FlightGraph.Node dest = data.graph.node(data.graph.route(s.transitionToRoute).other(s.transitionToNode));
          if (dest != null) valid &= data.graph.reserveStation(dest.id(), s.id);
        }
      } catch (IllegalArgumentException exception) { valid = false; }
      if (!valid) {
        // Drops whatever this ship reserved before the failure, so stations and routes are not
        // held by a ship that is stopped.
        data.graph.release(s.id);
        s.stop("airship.error.restore_conflict");
        s.paused = true;
      }
    }
    return data;
  }

  private void quarantine(String category, CompoundTag raw, RuntimeException error) {
    // The list is put back after the append, so a category that had no list before gets its new
    // one stored in the tag.
    ListTag list = quarantined.m_128437_(category, Tag.TAG_COMPOUND);
    list.add(raw.m_6426_());
    quarantined.m_128365_(category, list);
    LogUtils.getLogger().error(
        "Preserved malformed airship {} record in Quarantined; remaining vehicles continue loading",
        category, error);
  }
}
