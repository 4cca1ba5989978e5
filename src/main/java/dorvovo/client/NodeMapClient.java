/*
 * Keeps a client-side table of nodes received from the network and drives the map overlay from the
 * client tick. Snapshots fill NODES, keyed by each node's "key" string. The tick handles the
 * toggle key and refreshes or animates the overlays through NodeMapBridge. Logging out empties the
 * table and the overlays. The nested class registers a reload listener that clears the cached tile
 * size, and registers the key mapping only when JourneyMap is loaded.
 */
package dorvovo.client;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.packs.resources.ResourceManagerReloadListener;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.RegisterClientReloadListenersEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;

import dorvovo.compat.nodemap.NodeMapNetwork;

/** Client registry populated by {@link dorvovo.compat.nodemap.NodeMapNetwork}. */
@Mod.EventBusSubscriber(modid = "dorvovo", value = Dist.CLIENT)
public final class NodeMapClient {
    /**
     * Keeps insertion order. Re-receiving a key replaces its tag but keeps its original position.
     */
    public static final Map<String, CompoundTag> NODES = new LinkedHashMap<>();
    public static KeyMapping TOGGLE;
    private static int ticks;

    public static void receive(NodeMapNetwork.Snapshot snapshot) {
        // A reset snapshot replaces the whole table. Without a reset, rows are merged into the
        // existing entries.
        if (snapshot.reset()) NODES.clear();
        for (Tag tag : snapshot.rows()) {
            // Every row must be a compound tag; any other tag fails the cast with an exception.
            CompoundTag node = ((CompoundTag) tag).m_6426_();
            node.m_128356_("received", System.currentTimeMillis());
            NODES.put(node.m_128461_("key"), node);
        }
    }

    @SubscribeEvent
    public static void tick(TickEvent.ClientTickEvent event) {
        // The same JourneyMap check as in register guards this code, because TOGGLE is only
        // created when JourneyMap is loaded.
        if (event.phase != TickEvent.Phase.END || !ModList.get().isLoaded("journeymap")) return;
        while (TOGGLE.m_90859_()) NodeMapBridge.toggleVisibility();
        if (Minecraft.m_91087_().f_91073_ != null) {
            // Refresh runs on every 20th tick, and animate runs on the other even ticks (2, 4 …
            // 18), so there are nine animation passes between refreshes. Odd ticks do nothing.
            if (++ticks % 20 == 0) NodeMapBridge.refresh();
            else if (ticks % 2 == 0) NodeMapBridge.animate();
        }
    }

    @SubscribeEvent
    public static void logout(ClientPlayerNetworkEvent.LoggingOut event) {
        NODES.clear();
        NodeMapBridge.clear();
    }

    @Mod.EventBusSubscriber(modid = "dorvovo", value = Dist.CLIENT,
            bus = Mod.EventBusSubscriber.Bus.MOD)
    public static final class Keys {
        @SubscribeEvent
        public static void reload(RegisterClientReloadListenersEvent event) {
            event.registerReloadListener((ResourceManagerReloadListener) manager ->
                    NodeMapAppearance.invalidate());
        }

        @SubscribeEvent
        public static void register(RegisterKeyMappingsEvent event) {
            if (!ModList.get().isLoaded("journeymap")) return;
            // Key code -1 leaves the binding unassigned by default.
            event.register(TOGGLE = new KeyMapping("key.dorvovo.node_map", -1,
                    "key.categories.thaumcraft"));
        }
    }
}
