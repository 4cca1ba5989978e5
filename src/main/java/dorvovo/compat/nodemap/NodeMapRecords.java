/*
 * Keeps server-saved records of aura nodes and of which players have discovered them. Node
 * observations, taken periodically and when chunks unload, record a node only once a player's
 * phenomenon scans include it. Every 100 ticks, rows for nodes that are gone are pruned. Each
 * connected player is then sent their visible rows in batches of 64. A per-second cache of each
 * player's scanned node ids is shared by observation and sending.
 */
package dorvovo.compat.nodemap;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.level.ChunkEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import tc4revival.content.AuraNodeBlockEntity;
import tc4revival.research.KnowledgeSavedData;
import tc4revival.research.PlayerKnowledge;

import thaumcraft.api.nodes.NodeApi;
import thaumcraft.api.nodes.NodeObservation;

import dorvovo.RevivalFeatures;

@Mod.EventBusSubscriber(modid = "dorvovo")
public final class NodeMapRecords extends SavedData {
    /**
     * Rows are keyed by "dimension@packed position". Insertion order is kept so that saves are
     * stable.
     */
    private final Map<String, CompoundTag> nodes = new LinkedHashMap<>();
    /**
     * Maps each player's UUID to the node keys that player has discovered. This is saved alongside
     * the node rows.
     */
    private final Map<UUID, Set<String>> discoveries = new HashMap<>();
    /**
     * This map is rebuilt from knowledge data and is never saved.
     */
    private final Map<UUID, Set<String>> scanCache = new HashMap<>();
    /**
     * The minimum value cannot equal any tick/20 result, so the first cache() call always
     * rebuilds.
     */
    private int cacheTick = Integer.MIN_VALUE;

    public static NodeMapRecords get(MinecraftServer server) {
        return server.m_129783_().m_8895_().m_164861_(NodeMapRecords::load, NodeMapRecords::new, "dorvovo_scanned_nodes");
    }
    // Rebuilds the per-player set of scanned node ids at most once per second.
    private void cache(MinecraftServer server) {
        // Ticks 40 to 59 all give 2, so only the first call in each 20-tick window rebuilds the
        // cache.
        if (cacheTick == server.m_129921_() / 20) return; cacheTick = server.m_129921_() / 20; scanCache.clear();
        // Only phenomenon keys starting with "@NODE" or "#NODE" are kept, with the first character
        // dropped, so "@NODEx" becomes "NODEx". A player without a knowledge snapshot gets an
        // empty set.
        for (var p : server.m_6846_().m_11314_()) scanCache.put(p.m_20148_(), KnowledgeSavedData.get(server).snapshot(p.m_20148_()).map(k -> k.scannedKeys(PlayerKnowledge.ScanKind.PHENOMENON).stream().filter(s -> s.startsWith("@NODE") || s.startsWith("#NODE")).map(s -> s.substring(1)).collect(Collectors.toUnmodifiableSet())).orElse(Set.of()));
    }

    public static void setup() { NodeObservation.observeLoadedNodes("dorvovo:map", 20, NodeMapRecords::observe); }
    /**
     * Only nodes in a server level are observed, and only when the second check is false.
     */
    public static void observe(AuraNodeBlockEntity node, int lock) { if (node.m_58904_() instanceof ServerLevel && !node.m_58901_()) observe(NodeApi.stateSnapshot(node)); }
    private static void observe(NodeObservation.State node) {
        // Observation stops here when the feature group is off. The key joins the dimension id and
        // the packed position long, which tick() decodes again with BlockPos.
        if (!RevivalFeatures.Group.NODE_MAP.enabled()) return; var level = node.level(); var data = get(level.m_7654_()); data.cache(level.m_7654_()); String key = level.m_46472_().m_135782_() + "@" + node.position().m_121878_();
        // The record is marked dirty only when a player's set actually gains the key.
        for (var e : data.scanCache.entrySet()) if (e.getValue().contains("NODE" + node.identity()) && data.discoveries.computeIfAbsent(e.getKey(), u -> new LinkedHashSet<>()).add(key)) data.m_77762_();
        // A node that is not yet stored and that no player has discovered is not recorded.
        if (!data.nodes.containsKey(key) && data.discoveries.values().stream().noneMatch(s -> s.contains(key))) return;
        CompoundTag row = new CompoundTag(); row.m_128359_("key", key); row.m_128359_("nodeId", node.identity()); row.m_128359_("dimension", level.m_46472_().m_135782_().toString());
        // "observed" is wall-clock milliseconds, not ticks.
        row.m_128356_("position", node.position().m_121878_()); row.m_128365_("state", node.saved()); row.m_128365_("live", node.live()); row.m_128405_("lock", node.lock()); row.m_128356_("observed", System.currentTimeMillis());
        data.nodes.put(key, row); data.m_77762_();
    }

    @SubscribeEvent
    public static void tick(TickEvent.ServerTickEvent event) {
        // The work runs in the END phase of ticks that are multiples of 100, which is every five
        // seconds at 20 ticks per second.
        if (!RevivalFeatures.Group.NODE_MAP.enabled()) return; if (event.phase != TickEvent.Phase.END || event.getServer().m_129921_() % 100 != 0) return;
        var server = event.getServer(); var data = get(server); data.cache(server); Set<String> invalid = new HashSet<>();
        // Rows in unknown dimensions or unloaded chunks are kept untouched.
        for (var e : data.nodes.entrySet()) { var row = e.getValue(); var level = dimension(server, row.m_128461_("dimension")); var pos = BlockPos.m_122022_(row.m_128454_("position")); if (level == null || !level.m_46805_(pos)) continue;
            // A loaded position that no longer holds an aura node with the same nodeId marks the
            // row as invalid.
            if (!(level.m_7702_(pos) instanceof AuraNodeBlockEntity node && node.nodeId().equals(row.m_128461_("nodeId")))) invalid.add(e.getKey()); }
        // Removal happens after the loop so the map is not changed while it is being iterated. The
        // removed keys are also cleared from every player's discoveries.
        if (!invalid.isEmpty()) { invalid.forEach(data.nodes::remove); data.discoveries.values().forEach(k -> k.removeAll(invalid)); data.m_77762_(); }
        for (var player : server.m_6846_().m_11314_()) {
            // The first packet sent to each player carries reset=true.
            if (!NodeMapNetwork.CHANNEL.isRemotePresent(player.f_8906_.f_9742_)) continue; ListTag rows = new ListTag(); boolean reset = true;
            // A row is sent only if it still exists and the player's current scans still include
            // the node. The copy keeps "loaded" and "serverNow" out of the saved data.
            for (String key : data.discoveries.getOrDefault(player.m_20148_(), Set.of())) { var row = data.nodes.get(key); if (row == null || !data.scanCache.getOrDefault(player.m_20148_(), Set.of()).contains("NODE" + row.m_128461_("nodeId"))) continue; var copy = row.m_6426_();
                var level = dimension(server, copy.m_128461_("dimension")); copy.m_128379_("loaded", level != null && level.m_46805_(BlockPos.m_122022_(copy.m_128454_("position")))); copy.m_128356_("serverNow", System.currentTimeMillis()); rows.add(copy);
                // With 130 rows, the player gets 64 with reset, then 64, then 2.
                if (rows.size() == 64) { NodeMapNetwork.send(player, reset, rows); reset = false; rows = new ListTag(); } }
            // A player with no rows still gets one empty reset packet. Exactly 64 rows produces no
            // trailing empty packet.
            if (reset || !rows.isEmpty()) NodeMapNetwork.send(player, reset, rows); }
    }
    /**
     * The final state of each node is recorded before its chunk leaves memory.
     */
    @SubscribeEvent public static void unload(ChunkEvent.Unload event) { if (!(event.getLevel() instanceof ServerLevel) || !(event.getChunk() instanceof LevelChunk chunk)) return; for (var e : chunk.m_62954_().values()) if (e instanceof AuraNodeBlockEntity node) observe(NodeApi.stateSnapshot(node)); }
    /**
     * An unparsable id gives null, and so does a dimension the server does not have.
     */
    private static ServerLevel dimension(MinecraftServer server, String id) { ResourceLocation location = ResourceLocation.m_135820_(id); return location == null ? null : server.m_129880_(ResourceKey.m_135785_(Registries.f_256858_, location)); }
    /**
     * Node rows without a string "key" are dropped, and player entries failing the "player" check
     * are skipped.
     */
    public static NodeMapRecords load(CompoundTag tag) { var r = new NodeMapRecords(); for (Tag e : tag.m_128437_("nodes", Tag.TAG_COMPOUND)) if (((CompoundTag)e).m_128425_("key", Tag.TAG_STRING)) r.nodes.put(((CompoundTag)e).m_128461_("key"), ((CompoundTag)e).m_6426_()); for (Tag e : tag.m_128437_("players", Tag.TAG_COMPOUND)) { CompoundTag s = (CompoundTag)e; if (!s.m_128403_("player")) continue; var keys = new LinkedHashSet<String>(); for (Tag k : s.m_128437_("seen", Tag.TAG_STRING)) keys.add(k.m_7916_()); r.discoveries.put(s.m_128342_("player"), keys); } return r; }
    /**
     * Rows are copied as they are written.
     */
    @Override public CompoundTag m_7176_(CompoundTag tag) { var rows = new ListTag(); nodes.values().forEach(n -> rows.add(n.m_6426_())); tag.m_128365_("nodes", rows); var players = new ListTag(); discoveries.forEach((id, keys) -> { var s = new CompoundTag(); s.m_128362_("player", id); var seen = new ListTag(); keys.forEach(k -> seen.add(StringTag.m_129297_(k))); s.m_128365_("seen", seen); players.add(s); }); tag.m_128365_("players", players); return tag; }
}
