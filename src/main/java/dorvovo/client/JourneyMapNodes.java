/*
 * Mirrors the client's scanned aura nodes onto JourneyMap's minimap and fullscreen map through the
 * legacy plugin API, with one marker per appearance layer of each node. When JourneyMap calls
 * initialize, the plugin keeps the API and wires refresh, clear and animate into the node-map
 * bridge. It also listens for mapping start and stop and adds a fullscreen toggle button. Static
 * maps keyed by node key plus layer index hold the shown markers and their layer styles. refresh
 * rebuilds text, tooltips and icons and drops markers no longer backed by a node. animate only
 * swaps icons to the next frame.
 */
package dorvovo.client;

import com.mojang.logging.LogUtils;

import java.awt.geom.Point2D;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import journeymap.client.api.ClientPlugin;
import journeymap.client.api.IClientAPI;
import journeymap.client.api.IClientPlugin;
import journeymap.client.api.display.Context;
import journeymap.client.api.display.IOverlayListener;
import journeymap.client.api.display.MarkerOverlay;
import journeymap.client.api.display.ModPopupMenu;
import journeymap.client.api.display.ThemeButtonDisplay;
import journeymap.client.api.event.ClientEvent;
import journeymap.client.api.event.forge.FullscreenDisplayEvent;
import journeymap.client.api.model.MapImage;
import journeymap.client.api.util.UIState;

import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.EventPriority;

import org.slf4j.Logger;

import dorvovo.compat.nodemap.NodeMapConfig;
import dorvovo.compat.nodemap.NodeRecoveryProjection;

/** Shows scanned aura nodes as markers through the legacy JourneyMap API. */
@ClientPlugin
public final class JourneyMapNodes implements IClientPlugin {
    /**
     * Null until initialize runs; clear and refresh check it before touching markers.
     */
    private static IClientAPI api;
    /**
     * Keys are the node key, "/layer/" and the layer index. The keys must match STYLES, because
     * animate looks up each marker's style there.
     */
    private static final Map<String, MarkerOverlay> SHOWN = new HashMap<>();
    private static final Logger LOGGER = LogUtils.getLogger();
    /**
     * Set after the first failed show, so the warning is logged only once.
     */
    private static boolean reported;

    private static final Map<String, NodeMapAppearance.Layer> STYLES = new HashMap<>();

    @Override public String getModId() { return "dorvovo"; }

    @Override public void initialize(IClientAPI clientApi) {
        api = clientApi;
        MinecraftForge.EVENT_BUS.addListener(EventPriority.NORMAL, false,
                FullscreenDisplayEvent.AddonButtonDisplayEvent.class, this::onButtons);
        NodeMapBridge.install(JourneyMapNodes::refresh, JourneyMapNodes::clear,
                JourneyMapNodes::animate);
        api.subscribe(getModId(), EnumSet.of(
                ClientEvent.Type.MAPPING_STARTED, ClientEvent.Type.MAPPING_STOPPED));
        LOGGER.info("Omniverse aura node map: JourneyMap legacy API initialized");
    }

    /**
     * The work runs through the client instance's execute. A stop clears every marker, and a start
     * rebuilds them.
     */
    @Override public void onEvent(ClientEvent event) {
        Minecraft.m_91087_().execute(() -> {
            if (event.type == ClientEvent.Type.MAPPING_STOPPED) clear(); else refresh();
        });
    }

    /**
     * The maps and tooltip state are emptied even when no API is known yet.
     */
    public static void clear() {
        if (api != null) SHOWN.values().forEach(api::remove);
        SHOWN.clear();
        STYLES.clear();
        NodeMapTooltip.clear();
    }

    public static void refresh() {
        if (api == null) return;
        if (!NodeMapConfig.SHOW.get() || Minecraft.m_91087_().f_91073_ == null) {
            clear();
            return;
        }

        // Starts as every shown key, and each key revisited below is removed. Whatever remains
        // after the loop belongs to vanished nodes or layers.
        HashSet<String> stale = new HashSet<>(SHOWN.keySet());
        for (Map.Entry<String, CompoundTag> entry : NodeMapClient.NODES.entrySet()) {
            CompoundTag row = entry.getValue();
            var dimension = ResourceLocation.m_135820_(row.m_128461_("dimension"));
            // A dimension string that does not parse skips the row, so its old markers end up
            // stale and removed.
            if (dimension == null) continue;
            boolean offline = !row.m_128471_("loaded");
            // Estimates the current server time as the server clock at the snapshot plus local
            // time elapsed since it arrived, never negative. serverNow 1000000, received 500 and
            // local time 2500 give 1002000.
            long now = row.m_128454_("serverNow")
                    + Math.max(0, System.currentTimeMillis() - row.m_128454_("received"));
            var projection = NodeRecoveryProjection.project(
                    row.m_128469_(offline ? "state" : "live"),
                    row.m_128451_("lock"), now, offline);
            String total = (offline ? "~" : "") + projection.total() + "/" + projection.capacity();

            StringBuilder title = new StringBuilder(Component.m_237115_(offline
                    ? "omniverse.node_map.offline" : "omniverse.node_map.live").getString());
            title.append("\n").append(total);
            // Each aspect adds a line such as Name: 3–7/10, or Name: 5/10 when the minimum equals
            // the maximum.
            projection.aspects().forEach((aspect, range) -> title.append("\n")
                    .append(thaumcraft.api.aspects.AspectViews.display(aspect).displayName())
                    .append(": ")
                    .append(range.minimum() == range.maximum()
                            ? Integer.toString(range.minimum())
                            : range.minimum() + "\u2013" + range.maximum())
                    .append('/').append(range.capacity()));
            if (offline) title.append("\n")
                    .append(Component.m_237115_("omniverse.node_map.forecast").getString());

            var layers = NodeMapAppearance.layers(
                    row.m_128469_(offline ? "state" : "live"));
            for (int i = 0; i < layers.size(); i++) {
                // If a node has fewer layers than before, the keys of the higher indices stay in
                // stale and are removed after the loop.
                String key = entry.getKey() + "/layer/" + i;
                MarkerOverlay marker = SHOWN.get(key);
                // Position, dimension, views, group and order are set only when the marker is
                // first made. Everything below is refreshed on every pass.
                if (marker == null) {
                    marker = createMarker(key,
                            net.minecraft.core.BlockPos.m_122022_(row.m_128454_("position")),
                            NodeMapAppearance.TEXTURE);
                    marker.setDimension(net.minecraft.resources.ResourceKey.m_135785_(
                            net.minecraft.core.registries.Registries.f_256858_, dimension));
                    marker.setActiveUIs(EnumSet.of(Context.UI.Minimap, Context.UI.Fullscreen));
                    marker.setOverlayGroupName(Component.m_237115_(
                            "omniverse.node_map.group").getString());
                    marker.setDisplayOrder(100 + i);
                    SHOWN.put(key, marker);
                }
                stale.remove(key);
                STYLES.put(key, layers.get(i));

                marker.setTitle(null);
                // Only the last layer carries the total, so each node shows one label, lifted 18
                // above the marker.
                marker.setLabel(i == layers.size() - 1 ? total : null);
                marker.getTextProperties().setOffsetY(-18);
                // The title stays empty. The text reaches the custom tooltip through a listener
                // rebuilt with the current text.
                marker.setOverlayListener(tooltip(key, title.toString()));
                NodeMapTooltip.update(key, title.toString());
                marker.setIcon(sprite(layers.get(i), System.currentTimeMillis()));
                marker.flagForRerender();
                // A failing show is swallowed so one marker cannot abort the rest of the refresh.
                try {
                    api.show(marker);
                } catch (Exception exception) {
                    if (!reported) {
                        LOGGER.warn("Unable to show scanned aura nodes on JourneyMap",
                                exception);
                        reported = true;
                    }
                }
            }
        }

        for (String key : stale) {
            api.remove(SHOWN.remove(key));
            STYLES.remove(key);
            NodeMapTooltip.leave(key);
        }
    }

    public static void animate() {
        long now = System.currentTimeMillis();
        SHOWN.forEach((key, marker) -> marker.setIcon(sprite(STYLES.get(key), now)));
    }

    /**
     * The texture is a grid of square tiles: columns are animation frames and rows are layer
     * styles. With tile 32, frame 3 and row 2, the source corner is (96, 64). The tile is tinted,
     * faded by alpha(now), scaled to the layer size and centred on the node.
     */
    public static MapImage sprite(NodeMapAppearance.Layer layer, long now) {
        int tile = NodeMapAppearance.tileSize();
        return new MapImage(NodeMapAppearance.TEXTURE,
                NodeMapAppearance.frame(now) * tile, layer.row() * tile, tile, tile,
                layer.color(), layer.alpha(now))
                .setDisplayWidth(layer.size())
                .setDisplayHeight(layer.size())
                .centerAnchors();
    }

    private static IOverlayListener tooltip(String key, String text) {
        return new IOverlayListener() {
            @Override public void onActivate(UIState state) {}
            @Override public void onDeactivate(UIState state) { NodeMapTooltip.leave(key); }
            @Override public void onMouseMove(UIState state, Point2D.Double point,
                                              net.minecraft.core.BlockPos pos) {
                NodeMapTooltip.hover(key, text);
            }
            @Override public void onMouseOut(UIState state, Point2D.Double point,
                                             net.minecraft.core.BlockPos pos) {
                NodeMapTooltip.leave(key);
            }
            @Override public boolean onMouseClick(UIState state, Point2D.Double point,
                                                  net.minecraft.core.BlockPos pos, int button,
                                                  boolean twice) {
                return false;
            }
            @Override public void onOverlayMenuPopup(UIState state, Point2D.Double point,
                                                     net.minecraft.core.BlockPos pos,
                                                     ModPopupMenu menu) {}
        };
    }

    public void onButtons(FullscreenDisplayEvent.AddonButtonDisplayEvent event) {
        addButtons(event.getThemeButtonDisplay());
    }

    void addButtons(ThemeButtonDisplay display) {
        display.addThemeToggleButton("omniverse.node_map.toggle", "dorvovo_nodes",
                NodeMapConfig.SHOW.get(), button -> {
                    NodeMapBridge.toggleVisibility();
                    button.setToggled(NodeMapConfig.SHOW.get());
                });
    }

    public static MarkerOverlay createMarker(String key, net.minecraft.core.BlockPos position,
                                              ResourceLocation texture) {
        // The plain 16 by 16 icon is a placeholder that refresh replaces right after creation.
        MapImage icon = new MapImage(texture, 16, 16).centerAnchors();
        return new MarkerOverlay("dorvovo", "node/" + key, position, icon);
    }
}
