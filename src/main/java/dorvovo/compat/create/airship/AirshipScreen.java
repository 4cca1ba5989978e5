/*
 * Client screen that shows a tilted, rotatable map of flight nodes, routes and bends around a
 * block position and edits one selected route or bend curve. readGraph turns the synced tag into
 * id-keyed maps, and loadSelection copies the chosen curve's control points into the local
 * controls list. preview lazily builds a curve from those controls and the current end points, and
 * constrain realigns it whenever controls or end distances change. Mouse handlers divide incoming
 * coordinates by uiScale to work in the same virtual layout the renderer draws. Edits leave
 * through AirshipNetwork as named actions, and the server's answer returns through update, which
 * reloads everything.
 */
package dorvovo.compat.create.airship;

import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.math.Axis;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Checkbox;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.phys.Vec3;

// The flight-management screen: free-camera terrain map, draft curves,
// control-point editing, route/bend properties, node lookup, and station navigation.
public final class AirshipScreen extends Screen {
    /**
     * Block position the screen belongs to; project measures horizontal offsets from it and every
     * send call tags its message with it.
     */
    public final BlockPos pos;
    /**
     * Latest synced tag; its NodeId names the current node, which related, visibleRoutes and the
     * connect action all compare against.
     */
    private CompoundTag data;
    /**
     * Ordered maps keyed by id, refilled by readGraph in tag-list order; route drawing and route
     * hit testing iterate in that order.
     */
    private final Map<UUID, FlightGraph.Node> nodes = new LinkedHashMap<>();
    private final Map<UUID, FlightGraph.Route> routes = new LinkedHashMap<>();
    /**
     * First row shown in the node list; the scroll handler clamps it so the last page stays full.
     */
    private int nodeScroll;
    private int routeScroll;
    private final Map<UUID, FlightBend> bends = new LinkedHashMap<>();
    /**
     * Selection levels: selectedRoute alone edits a route, adding secondRoute picks a pair whose
     * bends are listed, and selectedBend edits one of those bends; back clears them innermost
     * first.
     */
    private UUID selectedNode;
    private UUID selectedRoute;
    private UUID secondRoute;
    private UUID selectedBend;
    /**
     * Anchor read from the tag; only its Y is used, as the vertical origin of the projection.
     */
    private BlockPos candidate;
    private Direction facing;
    /**
     * Working copy of the selected curve's control points; it is edited locally and reaches the
     * server only when apply is pressed.
     */
    private final List<Vec3> controls = new ArrayList<>();
    /**
     * Cached edited curve; null means stale, so every change to controls, bendEntry or bendExit
     * must reset it before the next preview call.
     */
    private FlightCurve preview;
    /**
     * Dye colour index in 0..15, cycled by the colour button and sent with apply.
     */
    private int color;
    /**
     * Index into controls being dragged, or -1 when no control point is held.
     */
    private int dragging = -1;
    private EditBox name;
    private final AirshipTerrain terrain;
    /**
     * Static, so the choice survives reopening the screen; it cycles 1, 2, 4, 8 and then 0, which
     * shows the "off" label.
     */
    private static int terrainPrecision = 4;
    /**
     * zoom is screen units per block, viewYaw and viewPitch are radians, and panX and panZ shift
     * the view centre in blocks.
     */
    private double zoom = 1.5, viewYaw = .7, viewPitch = .6, panX, panZ;
    private boolean cameraDragging, lockEndDirections = true;
    /**
     * Distances along the incoming and outgoing routes, measured from the bend's node, where the
     * bend curve starts and ends.
     */
    private double bendEntry, bendExit;
    /**
     * 0 while the bend's start handle is dragged, 1 for its end handle, -1 otherwise.
     */
    private int draggingEnd = -1;
    /**
     * Factor of at most 1 between real window pixels and the virtual layout; m_7856_ sets it.
     */
    private float uiScale = 1;
    /**
     * Incremented on every camera, data or window change and passed to terrain.render together
     * with the projection.
     */
    private long viewRevision;
    /**
     * 0 to 3 index into the XZ, Y, X, Z labels; the drag handler reads the same numbering.
     */
    private int dragAxis;
    /**
     * Translation key of a server error, shown centred under the header; empty means none.
     */
    private String error = "";

    /**
     * Reads anchor and facing, builds the terrain for p and fills the maps; readGraph may also
     * preselect the current node here.
     */
    public AirshipScreen(BlockPos p, CompoundTag tag) {
        super(Component.m_237115_("airship.title"));
        pos = p;
        data = tag;
        candidate = BlockPos.m_122022_(tag.m_128454_("Anchor"));
        facing = Direction.m_122376_(tag.m_128451_("Facing"));
        terrain = new AirshipTerrain(p);
        readGraph();
    }

    /**
     * Takes a fresh server tag: error and anchor are replaced, the view is marked changed, and
     * loadSelection discards any unapplied control edits and resets both drag states.
     */
    public void update(CompoundTag tag) {
        data = tag;
        error = tag.m_128461_("Error");
        candidate = BlockPos.m_122022_(tag.m_128454_("Anchor"));
        facing = Direction.m_122376_(tag.m_128451_("Facing"));
        viewRevision++;
        readGraph();
        loadSelection();
        m_232761_();
    }

    // Reloads nodes, routes and bends from the synced tag, keeping selections that still exist.
    private void readGraph() {
        nodes.clear();
        routes.clear();
        bends.clear();
        for (Tag n : data.m_128437_("Nodes", Tag.TAG_COMPOUND)) {
            FlightGraph.Node node = FlightData.node((CompoundTag) n);
            nodes.put(node.id(), node);
        }
        for (Tag n : data.m_128437_("Routes", Tag.TAG_COMPOUND)) {
            FlightGraph.Route route = FlightData.route((CompoundTag) n);
            routes.put(route.id(), route);
        }
        for (Tag n : data.m_128437_("Bends", Tag.TAG_COMPOUND)) {
            FlightBend bend = FlightData.bend((CompoundTag) n);
            bends.put(bend.id(), bend);
        }
        // With no valid node selection, the current node from NodeId becomes selected.
        if (selectedNode == null || !nodes.containsKey(selectedNode)) {
            selectedNode = data.m_128342_("NodeId");
        }
        // Losing the primary route also drops the pair and its bend, while losing only the second
        // route drops just the bend.
        if (selectedRoute != null && !routes.containsKey(selectedRoute)) {
            selectedBend = null;
            secondRoute = null;
            selectedRoute = null;
        }
        if (secondRoute != null && !routes.containsKey(secondRoute)) {
            selectedBend = null;
            secondRoute = null;
        }
        if (selectedBend != null && !bends.containsKey(selectedBend)) {
            selectedBend = null;
        }
    }

    /**
     * True when the route starts or ends at the current node; only such routes can be selected,
     * and the others are drawn translucent.
     */
    private boolean related(FlightGraph.Route route) {
        UUID id = data.m_128342_("NodeId");
        return route.from().equals(id) || route.to().equals(id);
    }

    /**
     * Bends whose pair test matches the two selected routes; empty whenever no second route is
     * chosen.
     */
    private List<FlightBend> pairBends() {
        return secondRoute == null
                ? List.of()
                : bends.values().stream().filter(b -> b.pair(selectedRoute, secondRoute)).toList();
    }

    /**
     * A selected bend wins; otherwise a route curve is returned only when no pair is chosen, so a
     * pair with no bend picked gives null and disables editing.
     */
    private FlightCurve selectedCurve() {
        FlightBend b = bends.get(selectedBend);
        if (b != null) return b.curve();
        FlightGraph.Route r = secondRoute == null ? routes.get(selectedRoute) : null;
        return r == null ? null : r.curve();
    }

    /**
     * Copies controls, colour, lock flag and bend distances from the selection; with nothing
     * selected colour is 0 and the lock defaults to true, and the final constrain aligns the
     * loaded controls straight away.
     */
    private void loadSelection() {
        FlightCurve curve = selectedCurve();
        controls.clear();
        if (curve != null) controls.addAll(curve.controls);
        preview = null;
        FlightBend b = bends.get(selectedBend);
        FlightGraph.Route r = routes.get(selectedRoute);
        color = b != null ? b.color() : r != null ? r.color() : 0;
        lockEndDirections = b != null ? b.lockEndDirections() : r == null || r.lockEndDirections();
        bendEntry = b == null ? 0 : b.entry();
        bendExit = b == null ? 0 : b.exit();
        draggingEnd = -1;
        dragging = -1;
        constrain();
    }

    /**
     * Builds the edited curve once per invalidation: a passing bend starts bendEntry along its
     * incoming route, a departure keeps its original start, any bend ends bendExit along its
     * outgoing route, and a route keeps both original ends.
     */
    private FlightCurve preview() {
        FlightCurve original = selectedCurve();
        if (original == null) return null;
        if (preview == null) {
            FlightBend b = bends.get(selectedBend);
            preview = new FlightCurve(
                    b != null && b.passing()
                            ? routes.get(b.incoming()).leaving(b.node()).position(bendEntry)
                            : original.start,
                    controls,
                    b != null
                            ? routes.get(b.outgoing()).leaving(b.node()).position(bendExit)
                            : original.end);
        }
        return preview;
    }

    // For bends, the entry uses the reversed tangent of the incoming route and
    // the exit uses the tangent of the outgoing route.
    private Vec3 endDirection(boolean start) {
        FlightBend b = bends.get(selectedBend);
        if (b != null)
            return start
                    ? routes.get(b.incoming()).leaving(b.node()).tangent(bendEntry).m_82490_(-1)
                    : routes.get(b.outgoing()).leaving(b.node()).tangent(bendExit);
        // For a route, each end's direction comes from the node at that end; null when no route is
        // selected or a pair is active.
        FlightGraph.Route r = routes.get(selectedRoute);
        return r == null ? null : FlightEditing.direction(nodes.get(start ? r.from() : r.to()));
    }

    /**
     * Rebuilds the preview and, when ends are locked, aligns it: routes go through alignAxes,
     * bends through align. The aligned controls are written back so later drags and apply see
     * them; unlocked curves are left as they are.
     */
    private void constrain() {
        preview = null;
        FlightCurve c = preview();
        if (c == null || !lockEndDirections) return;
        FlightBend b = bends.get(selectedBend);
        // Pivots keep their controls unaligned.
        if (b != null && b.pivot()) return;
        preview = b == null
                ? FlightEditing.alignAxes(c, endDirection(true), endDirection(false))
                : FlightEditing.align(c, endDirection(true), endDirection(false));
        controls.clear();
        controls.addAll(preview.controls);
    }

    /**
     * which is 0 for the entry and 1 for the exit; the curve before the move is captured first so
     * the endpoint's shift can be measured.
     */
    private void moveEnd(int which, double distance) {
        FlightCurve before = preview();
        FlightBend b = bends.get(selectedBend);
        // Pivots keep both ends fixed; a departure's start point is fixed too.
        if (b == null || b.pivot() || which == 0 && !b.passing()) return;
        if (which == 0) bendEntry = distance;
        else bendExit = distance;
        preview = null;
        FlightCurve after = preview();
        // Example: if the new exit point lies 2 blocks further along x, the last control also
        // moves 2 blocks along x, keeping the end segment's shape before constrain realigns it.
        if (!controls.isEmpty()) {
            // Move the end control by the same offset as its endpoint.
            int index = which == 0 ? 0 : controls.size() - 1;
            Vec3 delta = which == 0 ? after.start.m_82546_(before.start) : after.end.m_82546_(before.end);
            controls.set(index, controls.get(index).m_82549_(delta));
        }
        constrain();
    }

    /**
     * Samples the curve as 512 projected chords, projects the cursor onto each one with t clamped
     * to 0..1, and returns the arc length at the closest hit. Example: best on chord i = 10 with t
     * = 0.5 gives length × 9.5 / 512. The 1e-12 floor avoids dividing by zero on chords that
     * project to a point.
     */
    private double nearestDistance(FlightCurve curve, double x, double y) {
        double best = Double.POSITIVE_INFINITY;
        double result = 0;
        double[] previous = project(curve.start);
        for (int i = 1; i <= 512; i++) {
            double[] next = project(curve.position(curve.length() * i / 512.0));
            double dx = next[0] - previous[0], dy = next[1] - previous[1];
            double t = Math.max(
                    0,
                    Math.min(
                            1,
                            ((x - previous[0]) * dx + (y - previous[1]) * dy)
                                    / Math.max(1.0e-12, dx * dx + dy * dy)));
            double d = Math.hypot(x - previous[0] - t * dx, y - previous[1] - t * dy);
            if (d < best) {
                best = d;
                result = curve.length() * (i - 1 + t) / 512.0;
            }
            previous = next;
        }
        return result;
    }

    /**
     * Keeps the text typed in the name box across m_232761_, since routeWidgets puts a new box in
     * name with the selection's stored name.
     */
    private void rebuildDraft() {
        String draft = name == null ? "" : name.m_94155_();
        m_232761_();
        name.m_94144_(draft);
    }

    /**
     * Steps out one selection level, from bend to pair, from pair to single route, or from route
     * to none.
     */
    private void back() {
        if (selectedBend != null) selectedBend = null;
        else if (secondRoute != null) secondRoute = null;
        else selectedRoute = null;
        loadSelection();
        m_232761_();
    }

    private Component tr(String key) {
        return Component.m_237115_("airship." + key);
    }

    /**
     * Adds a 20-high button and returns it, so callers can set its f_93623_ flag from the current
     * selection.
     */
    private Button button(int x, int y, int w, String key, Runnable action) {
        return m_142416_(
                Button.m_253074_(tr(key), b -> action.run()).m_252987_(x, y, w, 20).m_253136_());
    }

    private void send(String action, CompoundTag tag) {
        AirshipNetwork.send(pos, action, tag);
    }

    private void send(String action) {
        send(action, new CompoundTag());
    }

    /**
     * Chooses uiScale so the virtual layout is never smaller than 640×360: a 480×270 window gives
     * 0.75 and virtual 640×360, while larger windows keep 1. The width and height fields are then
     * replaced with the virtual size that all layout code uses.
     */
    @Override
    protected void m_7856_() {
        int actualWidth = f_96541_.m_91268_().m_85445_(), actualHeight = f_96541_.m_91268_().m_85446_();
        uiScale = Math.min(1, Math.min(actualWidth / 640f, actualHeight / 360f));
        f_96543_ = Math.round(actualWidth / uiScale);
        f_96544_ = Math.round(actualHeight / uiScale);
        viewRevision++;
        button(12, 8, 120, "tab.station", () -> f_96541_.m_91152_(new AirshipStationScreen(pos, data)));
        terrain.precision(terrainPrecision);
        m_142416_(Button.m_253074_(terrainLabel(), b -> {
                    // Unknown values, including 0, restart the cycle at 1.
                    terrainPrecision = switch (terrainPrecision) {
                        case 1 -> 2;
                        case 2 -> 4;
                        case 4 -> 8;
                        case 8 -> 0;
                        default -> 1;
                    };
                    terrain.precision(terrainPrecision);
                    b.m_93666_(terrainLabel());
                    viewRevision++;
                })
                .m_252987_(150, 8, 170, 20)
                .m_253136_());
        button(f_96543_ - 66, 8, 54, "close", this::m_7379_);
        routeWidgets();
    }

    /**
     * The precision is passed three times as format arguments.
     */
    private Component terrainLabel() {
        return terrainPrecision == 0
                ? tr("terrain.off")
                : Component.m_237110_(
                        "airship.terrain.precision",
                        terrainPrecision,
                        terrainPrecision,
                        terrainPrecision);
    }

    private EditBox name(int x, int y, int width, String initial) {
        EditBox box = new EditBox(f_96547_, x, y, width, 20, tr("name"));
        box.m_94199_(64);
        box.m_94144_(initial);
        return m_142416_(box);
    }

    /**
     * Related routes, narrowed to those that also touch the selected node unless the selected node
     * is the current one, ordered by sequence; row clicks index this same list plus routeScroll.
     */
    private List<FlightGraph.Route> visibleRoutes() {
        UUID current = data.m_128342_("NodeId");
        return routes.values().stream()
                .filter(r -> related(r)
                        && (selectedNode == null
                                || selectedNode.equals(current)
                                || r.from().equals(selectedNode)
                                || r.to().equals(selectedNode)))
                .sorted(Comparator.comparingInt(FlightGraph.Route::sequence))
                .toList();
    }

    private String routeName(FlightGraph.Route r) {
        return r.name().isEmpty()
                ? Component.m_237110_("airship.route.default_name", r.sequence()).getString()
                : r.name();
    }

    /**
     * Ignores routes not touching the current node. When m_96638_() holds and a route is already
     * selected, the click adds a second route to form a pair; otherwise it starts a fresh
     * single-route selection.
     */
    private void selectRoute(UUID id) {
        if (!related(routes.get(id))) return;
        if (m_96638_() && selectedRoute != null) {
            secondRoute = id;
            selectedBend = null;
        } else {
            selectedRoute = id;
            selectedBend = null;
            secondRoute = null;
        }
        loadSelection();
        m_232761_();
    }

    /**
     * Unnamed bends get a passing or departure label followed by the incoming and outgoing route
     * sequence numbers.
     */
    private String bendName(FlightBend b) {
        if (!b.name().isEmpty()) return b.name();
        return tr(b.passing() ? "bend.passing" : "bend.departure").getString()
                + " "
                + routes.get(b.incoming()).sequence()
                + " → "
                + routes.get(b.outgoing()).sequence();
    }

    /**
     * Builds the right-hand column 166 units from the right edge; each widget's f_93623_ flag is
     * derived from the selection at build time, so selection changes must rebuild the widgets.
     */
    private void routeWidgets() {
        int x = f_96543_ - 166;
        FlightGraph.Route route = secondRoute == null ? routes.get(selectedRoute) : null;
        FlightBend bend = bends.get(selectedBend);
        boolean editable = selectedCurve() != null;
        name = name(
                x,
                55,
                154,
                bend != null ? bend.name() : route == null ? "" : route.name());
        name.f_93623_ = editable;
        if (editable) {
            name.m_257771_(Component.m_237113_(bend != null ? bendName(bend) : routeName(route)));
        }
        // Requests a route from the current node to the selected node; allowed only when they
        // differ and no pair is active.
        button(x, 80, 154, "route.add", () -> {
                    CompoundTag n = new CompoundTag();
                    n.m_128362_("From", data.m_128342_("NodeId"));
                    n.m_128362_("To", selectedNode);
                    send("connect", n);
                })
                .f_93623_ = selectedNode != null
                && !selectedNode.equals(data.m_128342_("NodeId"))
                && secondRoute == null;
        button(x, 106, 74, "route.delete", () -> {
                    CompoundTag n = new CompoundTag();
                    n.m_128362_("Id", selectedRoute);
                    send("delete_route", n);
                })
                .f_93623_ = route != null;
        button(x + 80, 106, 74, "route.color", () -> color = (color + 1) % 16)
                .f_93623_ = editable;
        // Sends the bend or route id with name, colour, lock flag and controls, plus Entry and
        // Exit for bends only; local state stays as it is until update delivers the server's copy.
        button(x, 132, 74, "apply", () -> {
                    CompoundTag n = new CompoundTag();
                    n.m_128362_("Id", bend != null ? selectedBend : selectedRoute);
                    n.m_128359_("Name", name.m_94155_());
                    n.m_128405_("Color", color);
                    n.m_128379_("LockEndDirections", lockEndDirections);
                    if (bend != null) {
                        n.m_128347_("Entry", bendEntry);
                        n.m_128347_("Exit", bendExit);
                    }
                    n.m_128365_("Controls", FlightData.controls(controls));
                    send(bend != null ? "edit_bend" : "edit_route", n);
                })
                .f_93623_ = editable;
        button(x + 80, 132, 74, "cancel", () -> {
                    loadSelection();
                    m_232761_();
                })
                .f_93623_ = editable;
        // Removes the middle control, index size/2: with 5 controls index 2 goes. When ends are
        // locked the button needs at least 3, so both end controls survive.
        button(x, 158, 74, "control.remove", () -> {
                    if (!controls.isEmpty()) {
                        controls.remove(controls.size() / 2);
                        constrain();
                        rebuildDraft();
                    }
                })
                .f_93623_ = editable && controls.size() > (lockEndDirections ? 2 : 0);
        // Replaces controls with those of preview().elevated(), then realigns; the button is
        // enabled only below 16 controls.
        button(x + 80, 158, 74, "control.add", () -> {
                    FlightCurve elevated = preview().elevated();
                    controls.clear();
                    controls.addAll(elevated.controls);
                    constrain();
                    rebuildDraft();
                })
                .f_93623_ = editable && controls.size() < 16;
        // Checkbox whose press handler mirrors its checked state into lockEndDirections, realigns
        // the curve and rebuilds the widgets.
        class LockCheckbox extends Checkbox {
            LockCheckbox(int x, int y, int width, int height, Component message, boolean selected) {
                super(x, y, width, height, message, selected);
            }

            @Override
            public void m_5691_() {
                super.m_5691_();
                lockEndDirections = m_93840_();
                constrain();
                rebuildDraft();
            }
        }
        LockCheckbox lock = new LockCheckbox(
                x, 181, 154, 20, tr("route.lock_end_directions"), lockEndDirections);
        // Pivot bends keep the lock checkbox disabled, matching constrain, which never aligns
        // pivots.
        lock.f_93623_ = editable && (bend == null || !bend.pivot());
        m_142416_(lock);
        // Cycles dragAxis through 0..3 and refreshes the label.
        m_142416_(Button.m_253074_(axisLabel(), b -> {
                            dragAxis = (dragAxis + 1) % 4;
                            b.m_93666_(axisLabel());
                        })
                        .m_252987_(x, f_96544_ - 54, 154, 20)
                        .m_253136_())
                .f_93623_ = editable;
    }

    private Component axisLabel() {
        return Component.m_237110_(
                "airship.route.drag_axis", new String[] {"XZ", "Y", "X", "Z"}[dragAxis]);
    }

    /**
     * Stations come first because the boolean order is reversed, then nodes sort by name, with the
     * id string as a final tie-break; the list, its tooltips and its click handling all use this
     * order.
     */
    private List<FlightGraph.Node> visibleNodes() {
        return nodes.values().stream()
                .sorted(Comparator.comparing(FlightGraph.Node::station)
                        .reversed()
                        .thenComparing(FlightGraph.Node::name)
                        .thenComparing(n -> n.id().toString()))
                .toList();
    }

    private String nodeName(FlightGraph.Node n) {
        return n.name().isEmpty() ? n.anchor().m_123344_() : n.name();
    }

    // Draws node markers and, where labels don't overlap, their names.
    private void drawNodes(GuiGraphics g) {
        ArrayList<int[]> labels = new ArrayList<>();
        List<FlightGraph.Node> ordered = visibleNodes();
        FlightGraph.Node selected = nodes.get(selectedNode);
        // The selected node's label box is reserved first so other labels avoid it, and the second
        // pass draws the selected node last so it sits on top.
        if (selected != null) {
            double[] p = project(selected.point());
            if (inMap(p[0], p[1])) labels.add(labelBounds(p, nodeName(selected)));
        }
        for (int pass = 0; pass < 2; pass++) for (FlightGraph.Node node : ordered) {
            boolean chosen = node.id().equals(selectedNode);
            if (chosen != (pass == 1)) continue;
            double[] p = project(node.point());
            int c = chosen ? 0xffffffff : node.station() ? 0xffd0a4ff : 0xff83dbd4;
            g.m_280509_((int) p[0] - 3, (int) p[1] - 3, (int) p[0] + 4, (int) p[1] + 4, c);
            // Markers are drawn even outside the map, but labels only for nodes inside it; a label
            // overlapping an already kept box is skipped, except the selected one.
            if (!inMap(p[0], p[1])) continue;
            String text = f_96547_.m_92834_(nodeName(node), 110);
            int[] box = labelBounds(p, text);
            if (!chosen && labels.stream().anyMatch(b -> box[0] < b[2]
                            && box[2] > b[0]
                            && box[1] < b[3]
                            && box[3] > b[1])) continue;
            if (!chosen) labels.add(box);
            g.m_280509_(
                    box[0] - 1, box[1] - 1, box[2] + 1, box[3] + 1,
                    chosen ? 0xe0261d33 : 0xa0131621);
            g.m_280488_(f_96547_, text, box[0], box[1], c);
        }
    }

    /**
     * Places a 9-high box 6 right of and 4 above the point, clamped horizontally inside the map
     * and vertically between 41 and height − 50.
     */
    private int[] labelBounds(double[] point, String text) {
        int w = f_96547_.m_92895_(f_96547_.m_92834_(text, 110));
        int x = Math.max(mapX() + 1, Math.min(mapX() + mapWidth() - w - 2, (int) point[0] + 6));
        int y = Math.max(41, Math.min(f_96544_ - 50, (int) point[1] - 4));
        return new int[] {x, y, x + w, y + 9};
    }

    /**
     * Offsets the point from pos and the pan horizontally and from the anchor's Y vertically,
     * rotates by viewYaw about the vertical axis, then tilts by viewPitch. A point at pos and
     * anchor height with no pan lands at the map centre, x = mapX + mapWidth/2 and y = 54 +
     * (height − 104)/2. The third value is a depth along the view.
     */
    private double[] project(Vec3 at) {
        double dx = at.f_82479_ - pos.m_123341_() - panX;
        double dz = at.f_82481_ - pos.m_123343_() - panZ;
        double dy = at.f_82480_ - candidate.m_123342_();
        double a = dx * Math.cos(viewYaw) + dz * Math.sin(viewYaw);
        double b = -dx * Math.sin(viewYaw) + dz * Math.cos(viewYaw);
        return new double[] {
            mapX() + mapWidth() / 2.0 + a * zoom,
            54 + (f_96544_ - 104) / 2.0
                    + (b * Math.sin(viewPitch) - dy * Math.cos(viewPitch)) * zoom,
            b * Math.cos(viewPitch) + dy * Math.sin(viewPitch)
        };
    }

    private int mapX() {
        return 150;
    }

    /**
     * Leaves 150 units on the left and 174 on the right, and never narrower than 60.
     */
    private int mapWidth() {
        return Math.max(60, f_96543_ - 324);
    }

    /**
     * Map area spans mapX to mapX + mapWidth horizontally and 40 to height − 40 vertically.
     */
    private boolean inMap(double x, double y) {
        return x >= mapX() && x < mapX() + mapWidth() && y >= 40 && y < f_96544_ - 40;
    }

    /**
     * Draws a segment as a filled rectangle rotated by the segment's angle around a; width 2
     * covers −1..1 across the line, width 3 covers −1..2.
     */
    private static void line(GuiGraphics g, double[] a, double[] b, int color, int width) {
        double dx = b[0] - a[0], dy = b[1] - a[1];
        g.m_280168_().m_85836_();
        g.m_280168_().m_85837_(a[0], a[1], 0);
        g.m_280168_().m_252781_(Axis.f_252403_.m_252961_((float) Math.atan2(dy, dx)));
        g.m_280509_(0, -width / 2, (int) Math.ceil(Math.hypot(dx, dy)), (width + 1) / 2, color);
        g.m_280168_().m_85849_();
    }

    /**
     * Approximates the curve with 96 chords at equal arc-length steps.
     */
    private void drawCurve(GuiGraphics g, FlightCurve curve, int color, int width) {
        double[] previous = project(curve.start);
        for (int i = 1; i <= 96; i++) {
            double[] next = project(curve.position(curve.length() * i / 96.0));
            line(g, previous, next, color, width);
            previous = next;
        }
    }

    /**
     * Converts the mouse to virtual units and scales the pose by uiScale. The map scissor is given
     * in real pixels, so its edges are multiplied back by uiScale. Drawing order is background,
     * terrain, routes, pair bends, edited curve and controls, nodes, bend handles, then lists,
     * text, widgets, tooltip and error.
     */
    @Override
    public void m_88315_(GuiGraphics g, int mx, int my, float partial) {
        mx = Math.round(mx / uiScale);
        my = Math.round(my / uiScale);
        g.m_280168_().m_85836_();
        g.m_280168_().m_85841_(uiScale, uiScale, 1);
        m_280273_(g);
        g.m_280509_(4, 4, f_96543_ - 4, f_96544_ - 4, 0xf0261d33);
        g.m_280509_(5, 34, f_96543_ - 5, 36, 0xff71518c);
        g.m_280509_(mapX(), 40, mapX() + mapWidth(), f_96544_ - 40, 0xff131621);
        g.m_280588_(
                Math.round(mapX() * uiScale), Math.round(40 * uiScale),
                Math.round((mapX() + mapWidth()) * uiScale),
                Math.round((f_96544_ - 40) * uiScale));
        terrain.render(
                g, this::project, viewRevision, mapX(), 40, mapX() + mapWidth(), f_96544_ - 40);
        // Routes not touching the current node are drawn translucent; selected routes are thicker.
        for (FlightGraph.Route r : routes.values())
            drawCurve(
                    g,
                    r.curve(),
                    (related(r) ? 0xff000000 : 0x40000000)
                            | DyeColor.m_41053_(r.color()).m_41071_(),
                    r.id().equals(selectedRoute) || r.id().equals(secondRoute) ? 2 : 1);
        for (FlightBend bend : pairBends())
            if (!bend.id().equals(selectedBend))
                drawCurve(g, bend.curve(), 0xff000000 | DyeColor.m_41053_(bend.color()).m_41071_(), 2);
        // The edited curve is drawn width 3 with lines from start through each control to the end,
        // and each control is labelled with its 1-based index.
        FlightCurve curve = preview();
        if (curve != null) {
            drawCurve(g, curve, 0xff000000 | DyeColor.m_41053_(color).m_41071_(), 3);
            Vec3 previous = curve.start;
            for (Vec3 point : controls) {
                line(g, project(previous), project(point), 0x88c4a1ec, 1);
                previous = point;
            }
            line(g, project(previous), project(curve.end), 0x88c4a1ec, 1);
            for (int i = 0; i < controls.size(); i++) {
                double[] q = project(controls.get(i));
                g.m_280509_((int) q[0] - 4, (int) q[1] - 4, (int) q[0] + 5, (int) q[1] + 5, 0xfff6cfff);
                g.m_280488_(f_96547_, Integer.toString(i + 1), (int) q[0] + 6, (int) q[1], 0xfff6cfff);
            }
        }
        drawNodes(g);
        FlightBend selected = bends.get(selectedBend);
        if (selected != null && !selected.pivot()) {
            FlightCurve c = preview();
            // Passing bends show both end handles, departures only the exit, matching the rule
            // moveEnd enforces.
            for (int i = selected.passing() ? 0 : 1; i < 2; i++) {
                double[] q = project(i == 0 ? c.start : c.end);
                g.m_280509_((int) q[0] - 5, (int) q[1] - 5, (int) q[0] + 6, (int) q[1] + 6, 0xff66f5d0);
                g.m_280509_((int) q[0] - 2, (int) q[1] - 2, (int) q[0] + 3, (int) q[1] + 3, 0xff163d36);
            }
        }
        g.m_280618_();
        g.m_280430_(f_96547_, tr("nodes"), 12, 44, 0xd5c1e8);
        List<FlightGraph.Node> list = visibleNodes();
        // Visible node rows: (height − 110)/22, at least 1; the scroll handler uses the same
        // count.
        int count = Math.max(1, (f_96544_ - 110) / 22);
        for (int i = nodeScroll; i < Math.min(list.size(), nodeScroll + count); i++) {
            FlightGraph.Node n = list.get(i);
            int y = 64 + (i - nodeScroll) * 22;
            if (n.id().equals(selectedNode)) g.m_280509_(8, y - 3, 144, y + 17, 0xff604777);
            g.m_280488_(
                    f_96547_,
                    f_96547_.m_92834_(
                            n.name().isEmpty() ? n.anchor().m_123344_() : n.name(), 126),
                    12, y, n.station() ? 0xe3cdff : 0x9cdcd7);
        }
        int right = f_96543_ - 166;
        // Route rows: (height − 284)/22, at least 1; the bend list starts at its first bend and
        // ignores routeScroll.
        int rows = Math.max(1, (f_96544_ - 284) / 22);
        if (secondRoute != null) {
            List<FlightBend> listBends = pairBends();
            for (int i = 0; i < listBends.size() && i < rows; i++) {
                FlightBend b = listBends.get(i);
                int y = 230 + i * 22;
                if (b.id().equals(selectedBend)) g.m_280509_(right - 2, y - 3, f_96543_ - 10, y + 17, 0xff604777);
                g.m_280488_(
                        f_96547_,
                        f_96547_.m_92834_(bendName(b), 150),
                        right,
                        y,
                        0xff000000 | DyeColor.m_41053_(b.color()).m_41071_());
            }
        } else {
            List<FlightGraph.Route> routeList = visibleRoutes();
            for (int i = routeScroll; i < Math.min(routeList.size(), routeScroll + rows); i++) {
                FlightGraph.Route r = routeList.get(i);
                int y = 230 + (i - routeScroll) * 22;
                if (r.id().equals(selectedRoute)) g.m_280509_(right - 2, y - 3, f_96543_ - 10, y + 17, 0xff604777);
                g.m_280488_(f_96547_, f_96547_.m_92834_(routeName(r), 150), right, y, 0xd8c5ed);
            }
        }
        if (selectedCurve() != null)
            g.m_280430_(
                    f_96547_,
                    Component.m_237110_("airship.control.count", controls.size()),
                    right,
                    208,
                    0xd8c5ed);
        else if (secondRoute != null)
            g.m_280554_(
                    f_96547_,
                    tr(pairBends().isEmpty() ? "bend.none" : "bend.choose"),
                    right,
                    208,
                    150,
                    0xd8c5ed);
        g.m_280430_(f_96547_, tr("map.help"), mapX(), f_96544_ - 32, 0xb6a6c9);
        if (curve != null) {
            double radius = curve.minimumRadius();
            // An infinite minimum radius is shown as ∞, otherwise two decimals.
            String value = Double.isInfinite(radius) ? "∞" : String.format(Locale.ROOT, "%.2f", radius);
            g.m_280430_(
                    f_96547_,
                    Component.m_237110_(
                            "airship.curve.metrics",
                            String.format(Locale.ROOT, "%.2f", curve.length()),
                            value),
                    mapX(),
                    f_96544_ - 18,
                    0xe7c7ff);
        } else g.m_280430_(f_96547_, tr("map.drag_help"), mapX(), f_96544_ - 18, 0xb6a6c9);
        super.m_88315_(g, mx, my, partial);
        // Row under the cursor is nodeScroll + (my − 60)/22; with my = 104 that is the third
        // visible row.
        if (mx < 146 && my >= 60 && my < f_96544_ - 40) {
            List<FlightGraph.Node> tooltipNodes = visibleNodes();
            int i = nodeScroll + (my - 60) / 22;
            if (i < tooltipNodes.size())
                g.m_280557_(f_96547_, Component.m_237113_(nodeName(tooltipNodes.get(i))), mx, my);
        }
        if (!error.isEmpty()) {
            // error holds a translation key, not display text.
            MutableComponent message = Component.m_237115_(error);
            int textWidth = Math.min(f_96543_ - 24, f_96547_.m_92852_(message));
            g.m_280509_(
                    f_96543_ / 2 - textWidth / 2 - 4, 37,
                    f_96543_ / 2 + textWidth / 2 + 4, 51, 0xee261b33);
            g.m_280653_(f_96547_, message, f_96543_ / 2, 40, 0xff9a9a);
        }
        g.m_280168_().m_85849_();
    }

    /**
     * Smallest screen distance from the point to 128 chords of the curve; coarser than
     * nearestDistance, and it is used only for picking.
     */
    private double hit(FlightCurve curve, double x, double y) {
        double best = Double.POSITIVE_INFINITY;
        double[] prev = project(curve.start);
        for (int i = 1; i <= 128; i++) {
            double[] next = project(curve.position(curve.length() * i / 128.0));
            double dx = next[0] - prev[0], dy = next[1] - prev[1];
            double t = Math.max(
                    0, Math.min(1, ((x - prev[0]) * dx + (y - prev[1]) * dy) / Math.max(1.0e-12, dx * dx + dy * dy)));
            best = Math.min(best, Math.hypot(x - prev[0] - t * dx, y - prev[1] - t * dy));
            prev = next;
        }
        return best;
    }

    /**
     * Selecting a node clears route, pair and bend selection and resets the route list to its top.
     */
    private void selectNode(UUID id) {
        selectedNode = id;
        selectedBend = null;
        secondRoute = null;
        selectedRoute = null;
        routeScroll = 0;
        loadSelection();
        m_232761_();
    }

    /**
     * Priority on press: the right button backs out anywhere, and the middle button in the map
     * starts rotating the camera. The left button in the map tries bend handles and control points
     * within 8 units, then pair bends within 7, nodes within 8, and related routes within 7. While
     * m_96638_() holds, handles, controls and node picking are skipped, so the click reaches route
     * selection and forms a pair.
     */
    @Override
    public boolean m_6375_(double x, double y, int button) {
        x /= uiScale;
        y /= uiScale;
        if (button == 1) {
            back();
            return true;
        }
        if (inMap(x, y) && button == 2) {
            cameraDragging = true;
            return true;
        }
        if (button == 0) {
            if (inMap(x, y)) {
                FlightBend chosen = bends.get(selectedBend);
                if (chosen != null && !chosen.pivot() && !m_96638_()) {
                    FlightCurve c = preview();
                    for (int i = chosen.passing() ? 0 : 1; i < 2; i++) {
                        double[] q = project(i == 0 ? c.start : c.end);
                        if (Math.hypot(x - q[0], y - q[1]) < 8) {
                            draggingEnd = i;
                            return true;
                        }
                    }
                }
                if (selectedCurve() != null && !m_96638_())
                    for (int i = 0; i < controls.size(); i++) {
                        double[] q = project(controls.get(i));
                        if (Math.hypot(x - q[0], y - q[1]) < 8) {
                            dragging = i;
                            return true;
                        }
                    }
                if (secondRoute != null) {
                    FlightBend nearest = null;
                    double dist = 7;
                    for (FlightBend b : pairBends()) {
                        double d = hit(b.curve(), x, y);
                        if (d < dist) {
                            dist = d;
                            nearest = b;
                        }
                    }
                    if (nearest != null) {
                        selectedBend = nearest.id();
                        loadSelection();
                        m_232761_();
                        return true;
                    }
                }
                FlightGraph.Node node = null;
                // 64 is a squared distance, so nodes are picked within 8 units.
                double nodeDist = 64;
                for (FlightGraph.Node n : nodes.values()) {
                    double[] q = project(n.point());
                    double d = (q[0] - x) * (q[0] - x) + (q[1] - y) * (q[1] - y);
                    if (d < nodeDist) {
                        nodeDist = d;
                        node = n;
                    }
                }
                if (node != null && !m_96638_()) {
                    selectNode(node.id());
                    return true;
                }
                FlightGraph.Route nearest = null;
                double dist = 7;
                for (FlightGraph.Route r : routes.values())
                    if (related(r)) {
                        double d = hit(r.curve(), x, y);
                        if (d < dist) {
                            dist = d;
                            nearest = r;
                        }
                    }
                if (nearest != null) {
                    selectRoute(nearest.id());
                    return true;
                }
            } else if (x < 146 && y >= 60 && y < f_96544_ - 40) {
                List<FlightGraph.Node> list = visibleNodes();
                int index = nodeScroll + (int) ((y - 60) / 22);
                if (index < list.size()) {
                    selectNode(list.get(index).id());
                    return true;
                }
            } else if (x >= f_96543_ - 168 && y >= 226 && y < f_96544_ - 60) {
                // Rows start at y = 226; bend rows are not offset by routeScroll, matching how
                // they are drawn.
                int index = (int) ((y - 226) / 22);
                if (secondRoute != null) {
                    List<FlightBend> list = pairBends();
                    if (index < list.size()) {
                        selectedBend = list.get(index).id();
                        loadSelection();
                        m_232761_();
                        return true;
                    }
                } else {
                    List<FlightGraph.Route> list = visibleRoutes();
                    index += routeScroll;
                    if (index < list.size()) {
                        selectRoute(list.get(index).id());
                        return true;
                    }
                }
            }
        }
        return super.m_6375_(x, y, button);
    }

    /**
     * Camera drags turn 0.01 radians per unit and keep pitch within 0.15..1.4. Control drags
     * invert project's scaling: horizontal screen motion becomes blocks along the rotated view
     * axis, and vertical motion becomes depth through sin(pitch), or height through cos(pitch) on
     * the Y axis. Example: zoom 2, sin(pitch) = 0.5, yaw 0, dragging 4 units down moves the
     * control 4 blocks along +z.
     */
    @Override
    public boolean m_7979_(double x, double y, int button, double dx, double dy) {
        x /= uiScale;
        y /= uiScale;
        dx /= uiScale;
        dy /= uiScale;
        if (cameraDragging && button == 2) {
            viewYaw += dx * .01;
            viewPitch = Math.max(.15, Math.min(1.4, viewPitch + dy * .01));
            viewRevision++;
            return true;
        }
        if (draggingEnd >= 0 && button == 0) {
            FlightBend b = bends.get(selectedBend);
            FlightCurve route = routes.get(draggingEnd == 0 ? b.incoming() : b.outgoing()).leaving(b.node());
            moveEnd(draggingEnd, nearestDistance(route, x, y));
            return true;
        }
        if (dragging >= 0 && button == 0) {
            // The three modifier checks override dragAxis with 1 (Y), 2 (X) or 3 (Z), in that
            // order of precedence.
            int axis = m_96638_() ? 1 : m_96637_() ? 2 : m_96639_() ? 3 : dragAxis;
            Vec3 delta;
            if (axis == 1) delta = new Vec3(0, -dy / zoom / Math.cos(viewPitch), 0);
            else {
                double a = dx / zoom;
                double b = dy / zoom / Math.sin(viewPitch);
                delta = new Vec3(
                        a * Math.cos(viewYaw) - b * Math.sin(viewYaw), 0, a * Math.sin(viewYaw) + b * Math.cos(viewYaw));
                if (axis == 2) delta = new Vec3(delta.f_82479_, 0, 0);
                if (axis == 3) delta = new Vec3(0, 0, delta.f_82481_);
            }
            // With ends locked, the first and last controls slide only along a ray from their
            // endpoint: the end direction at the start, reversed at the end. The moved point's dot
            // product with the ray gives the distance. Bends clamp it to at least 0.001; routes
            // keep its sign but never let its size fall below 0.001.
            if (lockEndDirections && (dragging == 0 || dragging == controls.size() - 1)) {
                boolean start = dragging == 0;
                Vec3 direction = endDirection(start);
                if (direction != null) {
                    Vec3 ray = direction.m_82490_(start ? 1 : -1);
                    Vec3 endpoint = start ? preview().start : preview().end;
                    double length = controls.get(dragging)
                            .m_82549_(delta)
                            .m_82546_(endpoint)
                            .m_82526_(ray);
                    if (selectedBend != null) length = Math.max(.001, length);
                    else if (Math.abs(length) < .001) length = Math.copySign(.001, length);
                    controls.set(dragging, endpoint.m_82549_(ray.m_82490_(length)));
                } else controls.set(dragging, controls.get(dragging).m_82549_(delta));
            } else controls.set(dragging, controls.get(dragging).m_82549_(delta));
            constrain();
            return true;
        }
        return super.m_7979_(x, y, button, dx, dy);
    }

    /**
     * Any release ends all three drag modes.
     */
    @Override
    public boolean m_6348_(double x, double y, int button) {
        draggingEnd = -1;
        dragging = -1;
        cameraDragging = false;
        return super.m_6348_(x / uiScale, y / uiScale, button);
    }

    /**
     * In the map each scroll notch multiplies zoom by 1.15, within 0.15..16. The lists scroll one
     * row per notch, clamped so the last page stays full: 20 nodes with 10 rows allow offsets
     * 0..10.
     */
    @Override
    public boolean m_6050_(double x, double y, double scroll) {
        x /= uiScale;
        y /= uiScale;
        if (inMap(x, y)) {
            zoom = Math.max(.15, Math.min(16, zoom * Math.pow(1.15, scroll)));
            viewRevision++;
            return true;
        }
        if (x < 146) {
            nodeScroll = Math.max(0, Math.min(Math.max(0, nodes.size() - Math.max(1, (f_96544_ - 110) / 22)),
                    nodeScroll - (int) scroll));
            return true;
        }
        if (x >= f_96543_ - 168) {
            routeScroll = Math.max(0, Math.min(Math.max(0, visibleRoutes().size() - Math.max(1, (f_96544_ - 284) / 22)),
                    routeScroll - (int) scroll));
            return true;
        }
        return super.m_6050_(x, y, scroll);
    }

    /**
     * W and S move panZ, A and D move panX, by 4 blocks or by 16 when m_96638_() holds. These keys
     * are taken only while name.m_93696_() is false; otherwise they go to default handling.
     */
    @Override
    public boolean m_7933_(int key, int scan, int modifiers) {
        if (!name.m_93696_()) {
            double delta = m_96638_() ? 16 : 4;
            if (key == InputConstants.KEY_W) {
                panZ -= delta;
                viewRevision++;
                return true;
            }
            if (key == InputConstants.KEY_S) {
                panZ += delta;
                viewRevision++;
                return true;
            }
            if (key == InputConstants.KEY_A) {
                panX -= delta;
                viewRevision++;
                return true;
            }
            if (key == InputConstants.KEY_D) {
                panX += delta;
                viewRevision++;
                return true;
            }
        }
        return super.m_7933_(key, scan, modifiers);
    }

    /**
     * Each tick advances the name box and the terrain.
     */
    @Override
    public void m_86600_() {
        super.m_86600_();
        name.m_94120_();
        terrain.tick();
    }

    /**
     * Always returns false.
     */
    @Override
    public boolean m_7043_() {
        return false;
    }
}
