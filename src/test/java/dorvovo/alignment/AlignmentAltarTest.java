/*
 * Runs the alignment altar end to end on a started server. The tests cover building the pedestal
 * layout, opening the menu with a wand, mirroring that menu and its screen on a client player,
 * starting and ticking a run, refunding inputs when the layout breaks, the plain pedestal's hand
 * use, and reloading the JSON alignment definitions. Each test builds at its own x coordinate, so
 * several altars share the one level without overlapping. Setup grants the alignment research and
 * registers aspect values for salis mundus, quicksilver and redstone, the inputs the altar plans
 * with.
 */
package dorvovo.alignment;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.AspectAmounts;
import tc4revival.aspect.item.ItemAspects;
import tc4revival.content.ArcanePedestalBlockEntity;
import tc4revival.content.MaterialType;
import tc4revival.content.TCArcane;
import tc4revival.content.TCItems;
import tc4revival.research.KnowledgeSavedData;

import thaumcraft.api.crafting.IInfusionStabiliser;

import dorvovo.RevivalFeatures;
import dorvovo.TestWorld;

import forgestart.ForgeStart;

class AlignmentAltarTest {
    static MinecraftServer server;
    static ServerLevel level;
    static ServerPlayer player;
    /**
     * The stabiliser block reports that it can stabilise an infusion at any position, which gives
     * the layout its four stabiliser pairs.
     */
    static final Block STABILISER = new StableBlock();

    static class StableBlock extends Block implements IInfusionStabiliser {
        StableBlock() { super(BlockBehaviour.Properties.m_284310_()); }
        public boolean canStabiliseInfusion(Level level, BlockPos pos) { return true; }
    }

    @BeforeAll
    static void start() {
        server = TestWorld.start();
        level = TestWorld.level();
        player = TestWorld.player();
        // Grants dorvovo:alignment to the player's saved knowledge; the test definitions below
        // name the same research.
        KnowledgeSavedData.get(server).update(player.m_20148_(), null, k -> k.rememberResearch("dorvovo:alignment"));
        aspects("thaumcraft:salis_mundus", Map.of(Aspect.MAGIC, 2));
        aspects("thaumcraft:quicksilver", Map.of(Aspect.MAGIC, 1, Aspect.EXCHANGE, 1));
        aspects("minecraft:redstone", Map.of(Aspect.ENERGY, 1));
    }

    static void aspects(String item, Map<Aspect, Integer> amounts) {
        // Registers the amounts under the item id in the base item-aspect session.
        ItemAspects.baseSession().register(item, new AspectAmounts(amounts));
    }

    static ArcanePedestalBlockEntity place(BlockPos pos, Block block, ItemStack stack) {
        // Sets the block's default state and then casts the new block entity to a pedestal. Every
        // block passed here, the core included, must therefore create an
        // ArcanePedestalBlockEntity.
        level.m_46597_(pos, block.m_49966_());
        ArcanePedestalBlockEntity pedestal = (ArcanePedestalBlockEntity) level.m_7702_(pos);
        pedestal.m_6836_(0, stack);
        return pedestal;
    }

    /** The aligned-crystal layout around core: four near pedestals, three outer alignment pedestals (the last holding redstone), four stabiliser pairs. */
    static AlignmentCoreEntity build(BlockPos core, int redstone) {
        AlignmentCoreEntity altar = (AlignmentCoreEntity) place(core, AlignmentContent.CORE.get(), new ItemStack(TCItems.PRIMORDIAL_PEARL.get()));
        // The near items follow the ring order: +x, -x, +z and then -z, each two blocks from the
        // core.
        List<MaterialType> near = List.of(MaterialType.SALIS_MUNDUS, MaterialType.QUICKSILVER, MaterialType.SALIS_MUNDUS, MaterialType.NITOR);
        int[][] ring = {{2, 0}, {-2, 0}, {0, 2}, {0, -2}};
        for (int i = 0; i < 4; i++) place(core.m_7918_(ring[i][0], 0, ring[i][1]), TCArcane.ARCANE_PEDESTAL.get(), new ItemStack(TCItems.material(near.get(i))));
        place(core.m_7918_(4, 0, 0), AlignmentContent.NEGATIVE.get(), new ItemStack(TCItems.material(MaterialType.QUICKSILVER)));
        // The third outer pedestal, at (0, 0, -4), is left to each test, so its salis can be put
        // on by hand or preset.
        place(core.m_7918_(-4, 0, 4), AlignmentContent.STACK_POSITIVE.get(), new ItemStack(Items.f_42451_, redstone));
        // The stabilisers run four blocks deep: x+5 for z 0 to 3, and x-5 for z 0 to -3.
        for (int z = 0; z < 4; z++) {
            level.m_46597_(core.m_7918_(5, 0, z), STABILISER.m_49966_());
            level.m_46597_(core.m_7918_(-5, 0, -z), STABILISER.m_49966_());
        }
        return altar;
    }

    static AlignmentMenu open(BlockPos core) {
        // The core is used with an empty main hand and the casting wand in the off hand. The
        // assertion then requires the player's open container to be an AlignmentMenu.
        player.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
        player.m_21008_(InteractionHand.OFF_HAND, new ItemStack(TCItems.CASTING_WAND.get()));
        AlignmentContent.CORE.get().m_6227_(level.m_8055_(core), level, core, player, InteractionHand.MAIN_HAND, null);
        return assertInstanceOf(AlignmentMenu.class, player.f_36096_);
    }

    @Test
    void alignedOfferingsRunToEightCrystalsWhileTheScreenShowsThePlan() {
        BlockPos core = new BlockPos(1000, 64, 0);
        AlignmentCoreEntity altar = build(core, 3);
        ArcanePedestalBlockEntity salis = place(core.m_7918_(0, 0, -4), AlignmentContent.STACK_POSITIVE.get(), ItemStack.f_41583_);
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(TCItems.material(MaterialType.SALIS_MUNDUS), 2));
        // The positive pedestal takes the whole held stack of two salis and empties the hand,
        // unlike the plain pedestal in a later test, which takes one.
        AlignmentContent.STACK_POSITIVE.get().m_6227_(level.m_8055_(salis.m_58899_()), level, salis.m_58899_(), player, InteractionHand.MAIN_HAND, null);
        assertEquals(2, salis.m_8020_(0).m_41613_());
        assertTrue(player.m_21120_(InteractionHand.MAIN_HAND).m_41619_());

        AlignmentMenu menu = open(core);
        // A client player with the same UUID gets a menu built from the server menu's container id
        // and a buffer holding only the core position.
        LocalPlayer client = new LocalPlayer(new ClientLevel(Level.f_46428_), new GameProfile(player.m_20148_(), "tester"));
        FriendlyByteBuf data = new FriendlyByteBuf();
        data.m_130064_(core);
        client.f_36096_ = new AlignmentMenu(menu.f_38840_, client.m_150109_(), data);
        // The client player becomes Minecraft's current player before the screen is built and
        // rendered.
        Minecraft.m_91087_().f_91074_ = client;
        AlignmentMenu shown = (AlignmentMenu) client.f_36096_;
        @SuppressWarnings("unchecked")
        Screen screen = ((MenuScreens.ScreenConstructor<AlignmentMenu, Screen>) MenuScreens.m_96199_(AlignmentContent.MENU.get()))
                .m_96214_(shown, client.m_150109_(), Component.m_237119_());
        screen.m_6575_(Minecraft.m_91087_(), 400, 300);
        // The screen's first child widget is taken as the start button.
        AbstractWidget start = (AbstractWidget) screen.m_6702_().get(0);

        // With three redstone, button 0 does not start a run. The view still names the aligned
        // crystal recipe with its ingredients present, not exact, and a yield of 8.
        assertFalse(menu.m_6366_(player, 0));
        assertEquals("dorvovo:aligned_crystal", shown.view.m_128461_("recipe"));
        assertTrue(shown.view.m_128471_("ingredients"));
        assertFalse(shown.view.m_128471_("exact"));
        assertEquals(8, shown.view.m_128451_("yield"));
        // After rendering, the start widget's flag stays false, matching the refused click.
        screen.m_88315_(new GuiGraphics(), 0, 0, 0);
        assertFalse(start.f_93623_);

        ((ArcanePedestalBlockEntity) level.m_7702_(core.m_7918_(-4, 0, 4))).m_6836_(0, new ItemStack(Items.f_42451_, 4));
        menu.sendView();
        screen.m_88315_(new GuiGraphics(), 0, 0, 0);
        assertTrue(start.f_93623_);
        assertTrue(menu.m_6366_(player, 0));
        assertTrue(altar.running());
        // The started run has 200 ticks left and has taken the items off both the salis pedestal
        // and the core.
        assertEquals(200, shown.view.m_128451_("remaining"));
        assertTrue(salis.m_7983_());
        assertTrue(altar.m_7983_());

        // While ALIGNMENT is off, a tick leaves remaining at 200, so the run pauses instead of
        // advancing or ending.
        RevivalFeatures.Group.ALIGNMENT.option().set(false);
        altar.tick();
        assertEquals(200, altar.progress().m_128451_("remaining"));
        RevivalFeatures.Group.ALIGNMENT.option().set(true);
        // Once the group is back on, 200 ticks finish the run, leaving eight aligned crystals on
        // the core.
        for (int i = 0; i < 200; i++) altar.tick();
        assertFalse(altar.running());
        assertEquals(8, altar.m_8020_(0).m_41613_());
        assertEquals(AlignmentContent.CRYSTAL.get(), altar.m_8020_(0).m_41720_());
    }

    @Test
    void removingAPedestalMidRunRefundsEveryInput() {
        BlockPos core = new BlockPos(2000, 64, 0);
        AlignmentCoreEntity altar = build(core, 4);
        place(core.m_7918_(0, 0, -4), AlignmentContent.STACK_POSITIVE.get(), new ItemStack(TCItems.material(MaterialType.SALIS_MUNDUS), 2));
        assertTrue(open(core).m_6366_(player, 0));
        altar.tick();
        // After one tick, removing the negative pedestal breaks the layout, and the next tick
        // stops the run.
        level.m_7471_(core.m_7918_(4, 0, 0), false);
        altar.tick();
        assertFalse(altar.running());
        List<ItemEntity> drops = level.m_45976_(ItemEntity.class, new AABB(core).m_82400_(1));
        // The total is 1 pearl, 4 near items, 1 quicksilver, 4 redstone and 2 salis, or 12 in all.
        // It is counted within one block of the core, so every input, including the removed
        // pedestal's item, is refunded at the core.
        assertEquals(1 + 4 + 1 + 4 + 2, drops.stream().mapToInt(e -> e.m_32055_().m_41613_()).sum());
    }

    @Test
    void plainPedestalTakesOneHeldItemGivesItBackToAnEmptyHandAndDropsItWhenBroken() {
        BlockPos pos = new BlockPos(3000, 64, 0);
        AlignmentPedestalBlock block = AlignmentContent.NEGATIVE.get();
        ArcanePedestalBlockEntity pedestal = place(pos, block, ItemStack.f_41583_);
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42451_, 3));
        // Holding three redstone, the plain pedestal takes one and leaves two in the hand.
        block.m_6227_(level.m_8055_(pos), level, pos, player, InteractionHand.MAIN_HAND, null);
        assertEquals(1, pedestal.m_8020_(0).m_41613_());
        assertEquals(2, player.m_21120_(InteractionHand.MAIN_HAND).m_41613_());
        player.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
        // Used with an empty hand, the pedestal gives its item back.
        block.m_6227_(level.m_8055_(pos), level, pos, player, InteractionHand.MAIN_HAND, null);
        assertTrue(pedestal.m_7983_());
        assertEquals(Items.f_42451_, player.m_21120_(InteractionHand.MAIN_HAND).m_41720_());
        // Used again with that single redstone, it takes the redstone back. Breaking the block
        // then drops exactly one item entity holding it.
        block.m_6227_(level.m_8055_(pos), level, pos, player, InteractionHand.MAIN_HAND, null);
        level.m_7471_(pos, false);
        List<ItemEntity> drops = level.m_45976_(ItemEntity.class, new AABB(pos).m_82400_(1));
        assertEquals(1, drops.size());
        assertEquals(Items.f_42451_, drops.get(0).m_32055_().m_41720_());
    }

    /**
     * The extra text is spliced in right after the opening brace, so a non-empty value must end
     * with a comma.
     */
    static JsonElement definition(String extra) {
        return JsonParser.parseString("{" + extra + "\"research\": \"dorvovo:alignment\", \"center\": {\"item\": \"minecraft:redstone\"}, \"near\": [],"
                + " \"result\": {\"item\": \"minecraft:redstone\"}, \"minimum\": 1, \"maximum\": 2,"
                + " \"answer\": {\"explicit\": [{\"item\": \"minecraft:redstone\", \"sign\": 1}]}}");
    }

    @Test
    void definitionsSkipMissingModsAndAMalformedFileKeepsThePreviousSet() {
        try {
            // Applying just these two definitions replaces the loaded set. plain is present, the
            // one requiring create is skipped because this start lacks Create, and aligned_crystal
            // from the data files is gone.
            new AlignmentDefinitions().m_5787_(Map.of(new ResourceLocation("dorvovo", "plain"), definition(""),
                    new ResourceLocation("dorvovo", "needs_create"), definition("\"requiredMod\": \"create\",")), null, null);
            assertNotNull(AlignmentDefinitions.get("dorvovo:plain"));
            assertEquals(null, AlignmentDefinitions.get("dorvovo:needs_create"));
            assertEquals(null, AlignmentDefinitions.get("dorvovo:aligned_crystal"));
            JsonObject both = definition("").getAsJsonObject();
            // Giving the answer both explicit and random entries makes the definition malformed.
            // apply then throws, and the earlier set containing plain stays in place.
            both.getAsJsonObject("answer").add("random", new JsonObject());
            assertThrows(IllegalArgumentException.class, () -> new AlignmentDefinitions().m_5787_(Map.of(new ResourceLocation("dorvovo", "both"), both), null, null));
            assertNotNull(AlignmentDefinitions.get("dorvovo:plain"));
        } finally {
            // Reloading from the data resources restores the real definitions for any later use in
            // this JVM.
            new AlignmentDefinitions().reload(ForgeStart.resources("data"));
        }
    }
}
