/*
 * Does the same job as the legacy JourneyMap plugin through the v2 API. It places one marker per
 * appearance layer of each scanned aura node on the minimap and fullscreen map. initialize keeps
 * the API and hooks refresh, clear and animate into the node-map bridge. It also subscribes to
 * mapping events and the addon-button event through the v2 registries. Shared static maps, keyed
 * by node key plus layer index, track the markers and their styles. refresh keeps them in step
 * with the client's node list, and animate advances only the icon frames.
 */
package dorvovo.client;

import com.mojang.logging.LogUtils;

import java.awt.geom.Point2D;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import journeymap.api.v2.client.IClientAPI;
import journeymap.api.v2.client.IClientPlugin;
import journeymap.api.v2.client.display.IOverlayListener;
import journeymap.api.v2.client.display.MarkerOverlay;
import journeymap.api.v2.client.event.FullscreenDisplayEvent;
import journeymap.api.v2.client.event.MappingEvent;
import journeymap.api.v2.client.fullscreen.ModPopupMenu;
import journeymap.api.v2.client.fullscreen.ThemeButtonDisplay;
import journeymap.api.v2.client.model.MapImage;
import journeymap.api.v2.client.util.UIState;
import journeymap.api.v2.common.Context;
import journeymap.api.v2.common.JourneyMapPlugin;
import journeymap.api.v2.common.event.ClientEventRegistry;
import journeymap.api.v2.common.event.FullscreenEventRegistry;

import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

import org.slf4j.Logger;

import dorvovo.compat.nodemap.NodeMapConfig;
import dorvovo.compat.nodemap.NodeRecoveryProjection;

/** Shows scanned aura nodes as markers through the JourneyMap v2 API. */
@JourneyMapPlugin(apiVersion = "2.0.0")
public final class JourneyMapNodesV2 implements IClientPlugin {
    /**
     * Null until initialize; clear and refresh test it before using any marker call.
     */
    private static IClientAPI api;
    /**
     * Holds the same keys as STYLES, which animate needs in order to find each marker's layer
     * style.
     */
    private static final Map<String, MarkerOverlay> SHOWN = new HashMap<>();
    private static final Logger LOGGER = LogUtils.getLogger();
    /**
     * Becomes true after the first failed show, so the warning is logged once.
     */
    private static boolean reported;

    private static final Map<String, NodeMapAppearance.Layer> STYLES = new HashMap<>();

    @Override public String getModId() { return "dorvovo"; }

    @Override public void initialize(IClientAPI clientApi) {
        api = clientApi;
        FullscreenEventRegistry.ADDON_BUTTON_DISPLAY_EVENT.subscribe(
                getModId(), this::onButtons);
        NodeMapBridge.install(JourneyMapNodesV2::refresh, JourneyMapNodesV2::clear,
                JourneyMapNodesV2::animate);
        ClientEventRegistry.MAPPING_EVENT.subscribe(getModId(), this::onEvent);
        LOGGER.info("Omniverse aura node map: JourneyMap v2 API initialized");
    }

    /**
     * Runs on the client instance's execute. A stopped stage removes every marker, and any other
     * stage rebuilds them.
     */
    public void onEvent(MappingEvent event) {
        Minecraft.m_91087_().execute(() -> {
            if (event.getStage() == MappingEvent.Stage.MAPPING_STOPPED) {
                clear();
            } else {
                refresh();
            }
        });
    }

    /**
     * Both maps and the tooltip state are cleared even if the API has not arrived.
     */
    public static void clear() {
        if (api != null) SHOWN.values().forEach(api::remove);
        SHOWN.clear();
        STYLES.clear();
        NodeMapTooltip.clear();
    }

    public static void refresh() {
        if (api == null) return;
        // The toggle being off, or the client's level field being null, drops every marker.
        if (!NodeMapConfig.SHOW.get() || Minecraft.m_91087_().f_91073_ == null) {
            clear();
            return;
        }

        // Keys still present after the loop were not revisited, so their nodes or layers are gone
        // and get removed below.
        HashSet<String> stale = new HashSet<>(SHOWN.keySet());
        for (Map.Entry<String, CompoundTag> entry : NodeMapClient.NODES.entrySet()) {
            CompoundTag row = entry.getValue();
            var dimension = ResourceLocation.m_135820_(row.m_128461_("dimension"));
            if (dimension == null) continue;
            boolean offline = !row.m_128471_("loaded");
            // Server time now is estimated as the snapshot's server clock plus local time since
            // receipt, floored at zero. For example, 50000 + (9000 − 8000) = 51000.
            long now = row.m_128454_("serverNow")
                    + Math.max(0, System.currentTimeMillis() - row.m_128454_("received"));
            var projection = NodeRecoveryProjection.project(
                    row.m_128469_(offline ? "state" : "live"),
                    row.m_128451_("lock"), now, offline);
            String total = (offline ? "~" : "") + projection.total() + "/" + projection.capacity();

            StringBuilder title = new StringBuilder(Component.m_237115_(offline
                    ? "omniverse.node_map.offline" : "omniverse.node_map.live").getString());
            title.append("\n").append(total);
            // An aspect line reads Name: min–max/capacity, collapsing to a single number when both
            // bounds match, for example Name: 4/10.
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
                // The layer index is part of the key, so a node that loses layers leaves its
                // higher-index keys stale.
                String key = entry.getKey() + "/layer/" + i;
                MarkerOverlay marker = SHOWN.get(key);
                // One-time properties are set at creation. Label, listener, tooltip and icon are
                // reset on every pass below.
                if (marker == null) {
                    marker = createMarker(key,
                            net.minecraft.core.BlockPos.m_122022_(row.m_128454_("position")),
                            NodeMapAppearance.TEXTURE);
                    marker.setDimension(net.minecraft.resources.ResourceKey.m_135785_(
                            net.minecraft.core.registries.Registries.f_256858_, dimension));
                    marker.setActiveUIs(new Context.UI[]{Context.UI.Minimap,
                            Context.UI.Fullscreen});
                    marker.setOverlayGroupName(Component.m_237115_(
                            "omniverse.node_map.group").getString());
                    // Order rises with layer index, which keeps a node's layers in a stable
                    // stacking.
                    marker.setDisplayOrder(100 + i);
                    SHOWN.put(key, marker);
                }
                stale.remove(key);
                STYLES.put(key, layers.get(i));

                marker.setTitle(null);
                // The total label sits only on the last layer, 18 above the marker, so it appears
                // once per node.
                marker.setLabel(i == layers.size() - 1 ? total : null);
                marker.getTextProperties().setOffsetY(-18);
                // Hover text comes from this listener instead of the marker title, which is
                // cleared.
                marker.setOverlayListener(tooltip(key, title.toString()));
                NodeMapTooltip.update(key, title.toString());
                marker.setIcon(sprite(layers.get(i), System.currentTimeMillis()));
                marker.flagForRerender();
                // Exceptions from show are caught so the remaining markers still update.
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

    /**
     * Replaces only icons, for the current animation frame. Text and projections stay as the last
     * refresh left them.
     */
    public static void animate() {
        long now = System.currentTimeMillis();
        SHOWN.forEach((key, marker) -> marker.setIcon(sprite(STYLES.get(key), now)));
    }

    /**
     * Frames run along the texture's columns and layer styles along its rows. Tile 32, frame 1 and
     * row 3 select the corner (32, 96). The tile is then tinted, faded by alpha(now), sized to the
     * layer and centred on the node.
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
            @Override public void onDeactivate(UIState state) {
                NodeMapTooltip.leave(key);
            }
            @Override public void onMouseMove(UIState state, Point2D.Double point,
                                              net.minecraft.core.BlockPos pos) {
                NodeMapTooltip.hover(key, text);
            }
            @Override public void onMouseOut(UIState state, Point2D.Double point,
                                             net.minecraft.core.BlockPos pos) {
                NodeMapTooltip.leave(key);
            }
            @Override public boolean onMouseClick(UIState state, Point2D.Double point,
                                                  net.minecraft.core.BlockPos pos,
                                                  int button, boolean twice) {
                // Clicks are reported as not handled.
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
        display.addThemeToggleButton("omniverse.node_map.toggle", new ResourceLocation(
                        "journeymap:theme/flat/icon/dorvovo_nodes.png"),
                NodeMapConfig.SHOW.get(), button -> {
                    // After toggling, the button reflects the config value so the two cannot
                    // disagree.
                    NodeMapBridge.toggleVisibility();
                    button.setToggled(NodeMapConfig.SHOW.get());
                });
    }

    public static MarkerOverlay createMarker(String key, net.minecraft.core.BlockPos position,
                                              ResourceLocation texture) {
        // The 16 by 16 icon is a placeholder. refresh sets the animated sprite immediately after.
        MapImage icon = new MapImage(texture, 16, 16).centerAnchors();
        return new MarkerOverlay("dorvovo", position, icon);
    }
}
