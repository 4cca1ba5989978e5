/*
 * Checks that scanned aura nodes pass from the "dorvovo:map" node observer into saved
 * NodeMapRecords, then into NodeMapClient.NODES, and from there into JourneyMap markers. It also
 * checks the offline recovery projection on a raw node tag. The server, the player and the granted
 * knowledge are set up once in start and shared by all three tests, so the node id decides each
 * outcome. "scanned" matches the phenomenon scan granted there, while "other" and "newcomer" do
 * not. Every check on NODES follows a serverTick, which is the step the tests use to carry records
 * to the client table.
 */
package dorvovo.compat.nodemap;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import journeymap.client.api.IClientAPI;
import journeymap.client.api.display.MarkerOverlay;
import journeymap.client.api.event.ClientEvent;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.Connection;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import tc4revival.aspect.AspectAmounts;
import tc4revival.aspect.AspectNbt;
import tc4revival.aspect.TCAspects;
import tc4revival.content.AuraNodeBlockEntity;
import tc4revival.content.AuraNodeModifier;
import tc4revival.content.AuraNodeType;
import tc4revival.research.KnowledgeSavedData;
import tc4revival.research.PlayerKnowledge;

import thaumcraft.api.nodes.NodeObservation;

import dorvovo.TestWorld;
import dorvovo.client.JourneyMapNodes;
import dorvovo.client.NodeMapClient;
import forgestart.ForgeStart;

class ScannedNodeMapTest {
    static MinecraftServer server;
    static ServerPlayer player;

    @BeforeAll
    static void start() throws Exception {
        server = TestWorld.start("journeymap");
        player = TestWorld.player();
        // The player gets a packet listener on a fresh Connection and is added to the server's
        // player list before any node is observed.
        player.f_8906_ = new ServerGamePacketListenerImpl(new Connection());
        server.m_6846_().m_11314_().add(player);
        // Grants the one phenomenon scan, "@NODEscanned", that the map observer is expected to
        // match against a node's configured id; the bound function returns 0.
        KnowledgeSavedData.get(server).update(player.m_20148_(), bound -> 0, k -> k.scan(PlayerKnowledge.ScanKind.PHENOMENON, "@NODEscanned"));
        // Swaps Minecraft's private resourceManager by reflection for one built from "assets", so
        // client code in these tests loads the test assets.
        var resources = Minecraft.class.getDeclaredField("resourceManager");
        resources.setAccessible(true);
        resources.set(Minecraft.m_91087_(), ForgeStart.resources("assets"));
    }

    /**
     * Builds a node at pos, attaches it to the shared test level and configures it with 10 ignis,
     * NORMAL type and the given id. Calling it again at the same position is how a test replaces a
     * node.
     */
    static AuraNodeBlockEntity node(BlockPos pos, String id) {
        AuraNodeBlockEntity node = new AuraNodeBlockEntity(pos, Blocks.f_50016_.m_49966_());
        TestWorld.level().m_151523_(node);
        node.configure(new AspectAmounts().add(TCAspects.catalog().require("ignis"), 10), AuraNodeType.NORMAL, null, id, false);
        return node;
    }

    static void serverTick() {
        // Each call moves tickCount forward by 100 before posting the end-phase server tick, so
        // repeated calls also show elapsed time to tick handlers.
        server.tickCount += 100;
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, server));
    }

    static String key(BlockPos pos) {
        // Must match the keys used both in NodeMapClient.NODES and in the "key" field of saved
        // records: the overworld id, "@", then the position's m_121878_ value.
        return "minecraft:overworld@" + pos.m_121878_();
    }

    @Test
    void scannedNodeReachesTheJourneyMap() {
        BlockPos pos = new BlockPos(100, 70, -40);
        AuraNodeBlockEntity node = node(pos, "scanned");
        // A stabilized node, as loaded from its save.
        CompoundTag saved = node.m_187482_();
        // The lock byte is written into the saved tag and reloaded through m_142466_, so the
        // client row must carry lock = 1, as checked below.
        saved.m_128344_("lock", (byte) 1);
        node.m_142466_(saved);
        NodeObservation.observers().get("dorvovo:map").observe(node, 1);
        serverTick();
        // The client row mirrors the node's id, its lock value and a loaded flag.
        CompoundTag row = NodeMapClient.NODES.get(key(pos));
        assertEquals("scanned", row.m_128461_("nodeId"));
        assertEquals(1, row.m_128451_("lock"));
        assertTrue(row.m_128471_("loaded"));

        List<MarkerOverlay> shown = new ArrayList<>();
        // The stub API only records which overlays are shown or removed; subscriptions are
        // ignored.
        new JourneyMapNodes().initialize(new IClientAPI() {
            public void subscribe(String modId, EnumSet<ClientEvent.Type> types) {}
            public void show(MarkerOverlay overlay) { shown.add(overlay); }
            public void remove(MarkerOverlay overlay) { shown.remove(overlay); }
        });
        Minecraft.m_91087_().f_91073_ = new ClientLevel(Level.f_46428_);
        JourneyMapNodes.refresh();
        // One node yields two overlays: the first placed at the node's position, and the second
        // labelled "10/10", which matches the 10 ignis the node was configured with.
        assertEquals(2, shown.size());
        assertEquals(pos, shown.get(0).getPoint());
        assertEquals("10/10", shown.get(1).getLabel());
    }

    @Test
    void onlyScannedNodesAreRecordedAndReplacedNodesDropped() {
        BlockPos unscanned = new BlockPos(-200, 70, 0), replaced = new BlockPos(-210, 70, 0);
        var observer = NodeObservation.observers().get("dorvovo:map");
        // The second argument here is 0, whereas the first test observes with 1.
        observer.observe(node(unscanned, "other"), 0);
        observer.observe(node(replaced, "scanned"), 0);
        // Records are round-tripped through m_7176_ and NodeMapRecords.load, so the key checks see
        // what survives a save rather than only in-memory state.
        NodeMapRecords saved = NodeMapRecords.load(NodeMapRecords.get(server).m_7176_(new CompoundTag()));
        List<String> keys = saved.m_7176_(new CompoundTag()).m_128437_("nodes", Tag.TAG_COMPOUND).stream().map(t -> ((CompoundTag) t).m_128461_("key")).toList();
        assertTrue(keys.contains(key(replaced)));
        assertFalse(keys.contains(key(unscanned)));
        serverTick();
        assertTrue(NodeMapClient.NODES.containsKey(key(replaced)));

        // A new node with an unmatched id at a recorded position makes the next tick drop that
        // position from the client table.
        node(replaced, "newcomer");
        serverTick();
        assertFalse(NodeMapClient.NODES.containsKey(key(replaced)));
    }

    @Test
    void offlineRecoveryProjection() {
        CompoundTag state = new CompoundTag();
        var ignis = TCAspects.catalog().require("ignis");
        var aer = TCAspects.catalog().require("aer");
        // Current amounts are 5 ignis and 5 aer; the base amounts under "AspectsBase" are 10 each,
        // which gives the capacity of 20 checked below.
        AspectNbt.write(state, new AspectAmounts().add(ignis, 5).add(aer, 5));
        AspectNbt.write(state, "AspectsBase", new AspectAmounts().add(ignis, 10).add(aer, 10));
        state.m_128356_("lastActive", 1);
        // With a second argument of 0, a true flag and no modifier, the total projects from the
        // current 10 up to 14, and ignis has the range (5, 9, 10).
        var projection = NodeRecoveryProjection.project(state, 0, 180001, true);
        assertEquals(14, projection.total());
        assertEquals(20, projection.capacity());
        assertEquals(new NodeRecoveryProjection.Range(5, 9, 10), projection.aspects().get(ignis));
        // A second argument of 2, a false flag, or a FADING modifier each hold the total at 10,
        // the current 5 + 5 with nothing projected.
        assertEquals(10, NodeRecoveryProjection.project(state, 2, 180001, true).total());
        assertEquals(10, NodeRecoveryProjection.project(state, 0, 180001, false).total());
        state.m_128344_("modifier", (byte) AuraNodeModifier.FADING.ordinal());
        assertEquals(10, NodeRecoveryProjection.project(state, 0, 180001, true).total());
    }
}
