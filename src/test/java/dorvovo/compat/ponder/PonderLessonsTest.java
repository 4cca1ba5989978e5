/*
 * Covers the bridge between the research book and Ponder lessons. OmniPonder registers storyboards
 * under group tags depending on feature flags, and BookPonderBridge, found among
 * ResearchBookTutorials.HANDLERS, maps book pages to structure ids and opens lessons. The static
 * MC holds one LocalPlayer for all tests. Before each test the Ponder index is rebuilt and the
 * current screen is cleared, so a flag change made in one test only lasts until the next rebuild.
 * The book session is a private static flag set by reflection. The bridge reopens the book after a
 * lesson closes only while that flag is on.
 */
package dorvovo.compat.ponder;

import static org.junit.jupiter.api.Assertions.*;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import com.mojang.authlib.GameProfile;

import net.createmod.ponder.api.registration.PonderSceneRegistrationHelper;
import net.createmod.ponder.foundation.PonderIndex;
import net.createmod.ponder.foundation.PonderScene;
import net.createmod.ponder.foundation.ui.PonderUI;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import tc4revival.client.ClientBookSession;
import tc4revival.research.ResearchPage;

import thaumcraft.api.client.ResearchBookTutorials;

import dorvovo.RevivalFeatures;
import dorvovo.TestWorld;

class PonderLessonsTest {
    static final Minecraft MC = Minecraft.m_91087_();
    /**
     * The charger item id and the infernal furnace structure id used by several tests.
     */
    static final ResourceLocation CHARGER = new ResourceLocation("dorvovo", "wand_charger"), FURNACE = new ResourceLocation("thaumcraft", "infernal_furnace");

    @BeforeAll
    static void start() throws Exception {
        TestWorld.start("create", "ponder");
        MC.f_91074_ = new LocalPlayer(new ClientLevel(Level.f_46428_), new GameProfile(UUID.randomUUID(), "reader"));
    }

    @BeforeEach
    void reload() {
        // Rebuilds the index from the current feature settings, which undoes the registration done
        // with the CREATE group off in the tag test.
        PonderIndex.registerAll();
        MC.m_91152_(null);
    }

    static ResearchBookTutorials.Handler bridge() {
        // Throws if no BookPonderBridge is among the registered handlers.
        return ResearchBookTutorials.HANDLERS.stream().filter(BookPonderBridge.class::isInstance).findFirst().orElseThrow();
    }

    static void bookSession(boolean active) throws Exception {
        // "active" is a private static field, so it is written by reflection with a null target.
        var field = ClientBookSession.class.getDeclaredField("active");
        field.setAccessible(true);
        field.set(null, active);
    }

    static void closePonder() {
        Screen ponder = MC.f_91080_;
        // The Closing event goes out while the Ponder screen is still current. The screen is then
        // cleared and an end-phase client tick is posted, and only after that tick is the book
        // expected to be back.
        MinecraftForge.EVENT_BUS.post(new ScreenEvent.Closing(ponder));
        MC.f_91080_ = null;
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    @Test
    void bookOpensTheLessonAndReturnsWhenItCloses() throws Exception {
        // The OmniPonder plugin must be among the registered Ponder plugins.
        assertTrue(PonderIndex.getPlugins().stream().anyMatch(OmniPonder.class::isInstance));
        Screen book = new Screen(Component.m_237113_("book")) {};
        bookSession(true);
        // The finally block turns the session off again, so a failed assertion cannot leave it
        // active for later tests.
        try {
            // Opening by the charger item's stack works while a session is active and puts a
            // PonderUI on screen.
            assertTrue(bridge().open(new ItemStack(ForgeRegistries.ITEMS.getValue(CHARGER)), book));
            assertInstanceOf(PonderUI.class, MC.f_91080_);
            closePonder();
            assertSame(book, MC.f_91080_);
        } finally {
            bookSession(false);
        }
    }

    @Test
    void lessonsRegisterUnderTheirGroupTagWhileTheirFeatureIsOn() {
        Map<String, List<ResourceLocation>> tags = new LinkedHashMap<>();
        // The recorder keeps only the tag array each storyboard id was added with; other builder
        // calls are not exercised here.
        PonderSceneRegistrationHelper<ResourceLocation> recorder = components -> new PonderSceneRegistrationHelper.MultiSceneBuilder() {
            public PonderSceneRegistrationHelper.MultiSceneBuilder addStoryBoard(String id, net.createmod.ponder.api.scene.PonderStoryBoard board, ResourceLocation... tag) {
                tags.put(id, List.of(tag));
                return this;
            }
        };
        new OmniPonder().registerScenes(recorder);
        // Charger is tagged OMNIVERSE and infernal is tagged THAUMCRAFT; "wireless" is never
        // registered, and no scenes exist for the essentia extractor id.
        assertEquals(List.of(OmniPonder.OMNIVERSE), tags.get("charger"));
        assertEquals(List.of(OmniPonder.THAUMCRAFT), tags.get("infernal"));
        assertFalse(tags.containsKey("wireless"));
        assertTrue(PonderIndex.getSceneAccess().doScenesExistForId(CHARGER));
        assertFalse(PonderIndex.getSceneAccess().doScenesExistForId(new ResourceLocation("thaumicfutures", "essentia_extractor")));
        Map<String, String> shared = new LinkedHashMap<>();
        // Shared text keys are collected through a plain put callback.
        new OmniPonder().registerSharedText(shared::put);
        assertEquals("Tap the structure with a wand to assemble the furnace", shared.get("advanced_alchemy.activate"));

        // With the CREATE group off, both a fresh registerScenes call and a full index rebuild run
        // before the flag is restored. That leaves the charger out of both while the furnace
        // stays.
        RevivalFeatures.Group.CREATE.option().set(false);
        try {
            tags.clear();
            new OmniPonder().registerScenes(recorder);
            PonderIndex.registerAll();
        } finally {
            RevivalFeatures.Group.CREATE.option().set(true);
        }
        assertFalse(tags.containsKey("charger"));
        assertTrue(tags.containsKey("infernal"));
        assertFalse(PonderIndex.getSceneAccess().doScenesExistForId(CHARGER));
        assertTrue(PonderIndex.getSceneAccess().doScenesExistForId(FURNACE));
    }

    @Test
    void everyEnabledLessonIsRegisteredAndItsStoryboardBuilds() {
        var entries = PonderIndex.getSceneAccess().getRegisteredEntries();
        // Registered entries match the ids of enabled lessons in LESSONS order, one entry per
        // enabled lesson.
        assertEquals(OmniPonder.LESSONS.stream().filter(OmniPonder.Lesson::enabled).map(OmniPonder.Lesson::id).toList(),
                entries.stream().map(PonderIndex.StoryBoardEntry::schematicPath).toList());
        for (PonderIndex.StoryBoardEntry entry : entries) {
            // Each entry is matched back to its lesson by id. The built scene must carry the
            // lesson's title and base plate size and finish building, and the lesson id is used as
            // the failure message.
            OmniPonder.Lesson lesson = OmniPonder.LESSONS.stream().filter(l -> l.id().equals(entry.schematicPath())).findFirst().orElseThrow();
            PonderScene scene = entry.build();
            assertEquals(lesson.title(), scene.title, lesson.id());
            assertEquals(lesson.size(), scene.basePlateSize, lesson.id());
            assertTrue(scene.finished, lesson.id());
        }
    }

    @Test
    void bookLinksOnlyToExistingScenesAndForgetsTheBookWhenTheSessionEnds() throws Exception {
        var bridge = bridge();
        ResearchPage structure = new ResearchPage(ResearchPage.Type.COMPOUND_CRAFTING, null, new ResearchPage.Reference("InfernalFurnace"));
        // Only a COMPOUND_CRAFTING page that references "InfernalFurnace" resolves to the furnace;
        // a CRAFTING page or an unknown reference gives an empty result.
        assertEquals(Optional.of(FURNACE), bridge.structureId("INFERNALFURNACE", structure, 0));
        assertEquals(Optional.empty(), bridge.structureId("INFERNALFURNACE", new ResearchPage(ResearchPage.Type.CRAFTING, null, new ResearchPage.Reference("InfernalFurnace")), 0));
        assertEquals(Optional.empty(), bridge.structureId("X", new ResearchPage(ResearchPage.Type.COMPOUND_CRAFTING, null, new ResearchPage.Reference("Unknown")), 0));

        Screen book = new Screen(Component.m_237113_("book")) {};
        // Opening an id with no scenes returns false and leaves no screen open.
        assertFalse(bridge.open(new ResourceLocation("thaumicfutures", "essentia_extractor"), book));
        assertNull(MC.f_91080_);
        // No session is active here, so closing the lesson leaves no screen instead of returning
        // to the book.
        assertTrue(bridge.open(FURNACE, book));
        closePonder();
        assertNull(MC.f_91080_);
    }
}
