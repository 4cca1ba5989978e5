/*
 * Tests the obelisk compasses against a hand-built structure setup. One ring-structure set is
 * installed in the chunk source, with obelisks at chunk 0 (boss 1, ground 10,60,10) and chunk 4
 * (boss 0, ground 70,60,8). The compass is then ticked while held, and its stored target is
 * checked. Using the primal compass picks a mode only while the COMPASSES option is on, and
 * holding it tracks the nearest obelisk of that mode, one block above the ground, until a boss
 * death claims that chunk. The sinister compass stores no mode, finds nothing under a flat
 * generator, and later finds the nearest obelisk of any boss. A third test shows how entering a
 * maze level marks a boss with its home chunk.
 */
package dorvovo.content;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.Connection;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Blaze;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.chunk.ChunkGeneratorStructureState;
import net.minecraft.world.level.levelgen.FlatLevelSource;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureSet;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.minecraft.world.level.levelgen.structure.placement.RandomSpreadStructurePlacement;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import tc4revival.content.EldritchMazeSavedData;
import tc4revival.content.EldritchRingStructure;
import tc4revival.content.TCItems;

import dorvovo.RevivalFeatures;
import dorvovo.TestWorld;

class ObeliskCompassTest {
    private static MinecraftServer server;

    @BeforeAll
    static void start() {
        server = TestWorld.start();
    }

    /**
     * Records a start in chunk (chunkX, 0) whose one piece carries the boss value and ground
     * position.
     */
    private static void obelisk(ServerLevel level, Structure ring, int chunkX, int boss, BlockPos ground) {
        level.structureStartsIn(new ChunkPos(chunkX, 0))
                .put(ring, new StructureStart(ring, List.of(new EldritchRingStructure.Piece(boss, ground))));
    }

    /**
     * The player at (8, 64, 8.5) is much nearer the chunk 0 obelisk than the chunk 4 one, so
     * picking chunk 4 can only come from its boss value. The player also gets a connection and
     * joins the server's player list.
     */
    private static ServerPlayer playerWithObelisks(ServerLevel level) {
        Structure ring = new EldritchRingStructure();
        ChunkGeneratorStructureState structures = new ChunkGeneratorStructureState();
        structures.sets.add(new Holder.Reference<>(null, new StructureSet(
                List.of(new StructureSet.StructureSelectionEntry(new Holder.Reference<>(null, ring), 1)),
                new RandomSpreadStructurePlacement(4))));
        level.m_7726_().structureState = structures;
        obelisk(level, ring, 0, 1, new BlockPos(10, 60, 10));
        obelisk(level, ring, 4, 0, new BlockPos(70, 60, 8));
        ServerPlayer player = TestWorld.player();
        player.f_8906_ = new ServerGamePacketListenerImpl(new Connection());
        server.m_6846_().m_11314_().add(player);
        player.m_6034_(8, 64, 8.5);
        return player;
    }

    private static ItemStack compass(ServerPlayer player, String name) {
        ItemStack compass = new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation("dorvovo", name)));
        player.m_21008_(InteractionHand.MAIN_HAND, compass);
        return compass;
    }

    /**
     * Runs 40 ticks; each one advances time, ticks the compass as the selected item in slot 0,
     * then posts the end of a server tick, in that order.
     */
    private static void hold(ServerLevel level, ServerPlayer player, ItemStack compass) {
        for (int tick = 0; tick < 40; tick++) {
            level.advanceTime(1);
            compass.m_41720_().m_6883_(compass, level, player, 0, true);
            MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, server));
        }
    }

    @Test
    void primalCompassFindsTheNearestObeliskOfItsModeUntilClaimed() {
        ServerLevel level = TestWorld.level();
        ServerPlayer player = playerWithObelisks(level);
        ItemStack compass = compass(player, "primal_compass");

        // With the option off, using the compass stores no mode, and boss reads -1.
        RevivalFeatures.Group.COMPASSES.option().set(false);
        compass.m_41720_().m_7203_(level, player, InteractionHand.MAIN_HAND);
        assertEquals(-1, ObeliskCompassItem.boss(compass));
        RevivalFeatures.Group.COMPASSES.option().set(true);
        compass.m_41720_().m_7203_(level, player, InteractionHand.MAIN_HAND);
        // With the option on, one use sets mode 0.
        assertEquals(0, ObeliskCompassItem.boss(compass));

        hold(level, player, compass);
        // Mode 0 passes over the nearer boss 1 obelisk, so the target is the chunk 4 one at y 61,
        // one above its ground at 60.
        assertEquals(new BlockPos(70, 61, 8), ObeliskCompassItem.target(compass).m_122646_());
        assertEquals(level.m_46472_(), ObeliskCompassItem.target(compass).m_122640_());
        // The angle property, read through a client level of the same dimension, comes out as 0.75
        // for this player and target.
        assertEquals(0.75F, ItemProperties.m_117829_(compass.m_41720_(), new ResourceLocation("angle"))
                .m_142187_(compass, new ClientLevel(level.m_46472_()), player, 0), 1.0E-6F);

        // The blaze has no type; what matters is its home tag, the packed key of chunk (4, 0), and
        // a drop list holding a primordial pearl.
        Blaze golem = new Blaze(null, level);
        golem.getPersistentData().m_128356_("dorvovo:ObeliskHome", ChunkPos.m_45589_(4, 0));
        MinecraftForge.EVENT_BUS.post(new LivingDropsEvent(golem, null,
                List.of(new ItemEntity(level, 0, 0, 0, new ItemStack(TCItems.PRIMORDIAL_PEARL.get()))), 0, true));
        assertTrue(ObeliskClaims.get(server).conquered(4, 0));
        hold(level, player, compass);
        // With chunk 4 claimed, no mode 0 obelisk is left, so the target is cleared.
        assertNull(ObeliskCompassItem.target(compass));
    }

    @Test
    void sinisterCompassHasNoModesAndFlatWorldsHaveNoObelisks() {
        ServerLevel level = TestWorld.level();
        ServerPlayer player = playerWithObelisks(level);
        ItemStack compass = compass(player, "sinister_compass");
        compass.m_41720_().m_7203_(level, player, InteractionHand.MAIN_HAND);
        // Using the sinister compass writes no tag at all, so it has no mode to switch.
        assertFalse(compass.m_41782_());
        level.m_7726_().generator = new FlatLevelSource();
        try {
            hold(level, player, compass);
            assertNull(ObeliskCompassItem.target(compass));
        } finally {
            // Restores the generator even if the assert fails, so later tests do not run with a
            // flat world.
            level.m_7726_().generator = null;
        }
        // The target appears only after this advance and another hold, and it is the nearest
        // obelisk, chunk 0's at (10, 61, 10), whatever its boss value.
        level.advanceTime(600);
        hold(level, player, compass);
        assertEquals(new BlockPos(10, 61, 10), ObeliskCompassItem.target(compass).m_122646_());
    }

    @Test
    void aBossClaimsTheMazeItCameFromWhereverItDies() {
        ServerLevel maze = new ServerLevel(server, ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("thaumcraft", "outer_lands")));
        // The maze level holds one plan built from these chunk bounds and a 3 by 3 layout.
        EldritchMazeSavedData.get(maze).add(new EldritchMazeSavedData.Plan(40, 40, 41, 41, new EldritchMazeSavedData.Layout(3, 3, new int[] {0, 0, 0, 0, 0, 0, 0, 0, 1})));
        EntityType<Blaze> type = EntityType.Builder.m_20704_(Blaze::new, MobCategory.MONSTER).m_20712_("thaumcraft:eldritch_warden");
        ForgeRegistries.ENTITY_TYPES.register(new ResourceLocation("thaumcraft", "eldritch_warden"), type);
        ForgeRegistries.ENTITY_TYPES.register(new ResourceLocation("minecraft", "blaze"), EntityType.f_20551_);
        // The warden and the stranger stand in the same spot but differ in type, while lost shares
        // the warden's type but stands elsewhere.
        Blaze warden = new Blaze(type, maze), stranger = new Blaze(EntityType.f_20551_, maze), lost = new Blaze(type, maze);
        // Block 42 * 16 + 3 = 675 lies in chunk 42 on both axes; lost's 643 lies in chunk 40.
        warden.m_6034_(42 * 16 + 3, 60, 42 * 16 + 3);
        stranger.m_6034_(42 * 16 + 3, 60, 42 * 16 + 3);
        lost.m_6034_(40 * 16 + 3, 60, 40 * 16 + 3);
        for (Blaze mob : List.of(warden, stranger, lost)) MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(mob, maze));
        // Only the warden-type mob in chunk (42, 42) gets a home tag; the vanilla blaze there and
        // the warden in chunk (40, 40) get none.
        assertTrue(warden.getPersistentData().m_128441_("dorvovo:ObeliskHome"));
        assertFalse(stranger.getPersistentData().m_128441_("dorvovo:ObeliskHome"));
        assertFalse(lost.getPersistentData().m_128441_("dorvovo:ObeliskHome"));

        // The warden is moved to the origin before it dies, yet the claim goes to chunk (41, 41)
        // from its home tag, not to chunk (0, 0) where it died.
        warden.m_6034_(0, 60, 0);
        MinecraftForge.EVENT_BUS.post(new LivingDropsEvent(warden, null,
                List.of(new ItemEntity(maze, 0, 0, 0, new ItemStack(TCItems.PRIMORDIAL_PEARL.get()))), 0, true));
        assertTrue(ObeliskClaims.get(server).conquered(41, 41));
        assertFalse(ObeliskClaims.get(server).conquered(0, 0));
    }
}
