/*
 * Tests the Create bridge for arcane magic: recipes generated from crucible recipes as essentia
 * spouting or sequenced assembly, their JEI listing as the CREATE feature group switches, JSON
 * validation for the infusion, crucible and essentia assembly types, and the spout, pedestal, list
 * filter, burner and motor devices. All tests share one server started with create and jei and
 * read its recipe manager. add replaces any recipe with the same id, so tests can re-add fixtures,
 * and reset switches CREATE back on after each test because several leave it off. The Jei class
 * stands in for JEI's registration and recipe manager, and clientSecond posts the client ticks the
 * spouting view needs before it reacts.
 */
package dorvovo.compat.create;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.simibubi.create.AllItems;
import com.simibubi.create.api.behaviour.display.DisplaySource;
import com.simibubi.create.api.boiler.BoilerHeater;
import com.simibubi.create.content.kinetics.belt.behaviour.BeltProcessingBehaviour;
import com.simibubi.create.content.kinetics.belt.behaviour.BeltProcessingBehaviour.ProcessingResult;
import com.simibubi.create.content.kinetics.belt.behaviour.DirectBeltInputBehaviour;
import com.simibubi.create.content.kinetics.belt.behaviour.TransportedItemStackHandlerBehaviour;
import com.simibubi.create.content.kinetics.belt.behaviour.TransportedItemStackHandlerBehaviour.TransportedResult;
import com.simibubi.create.content.kinetics.belt.transport.TransportedItemStack;
import com.simibubi.create.content.kinetics.base.DirectionalKineticBlock;
import com.simibubi.create.content.processing.burner.BlazeBurnerBlock;
import com.simibubi.create.content.processing.burner.BlazeBurnerBlock.HeatLevel;
import com.simibubi.create.content.processing.recipe.ProcessingRecipeSerializer;
import com.simibubi.create.content.processing.sequenced.SequencedAssemblyRecipe;
import com.simibubi.create.content.redstone.displayLink.DisplayLinkContext;
import com.simibubi.create.content.redstone.displayLink.target.DisplayTargetStats;

import mezz.jei.api.recipe.IRecipeManager;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.registration.IRecipeRegistration;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.OnDatapackSyncEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.items.ItemStackHandler;
import net.minecraftforge.items.wrapper.RecipeWrapper;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.AspectAmounts;
import tc4revival.aspect.TCAspects;
import tc4revival.content.AuraNodeBlockEntity;
import tc4revival.content.AuraNodeType;
import tc4revival.content.CrucibleRecipe;
import tc4revival.content.ArcanePedestalBlockEntity;
import tc4revival.content.TCArcane;
import tc4revival.content.TCItems;

import thaumcraft.api.crafting.MagicRecipeProviders;
import thaumcraft.api.devices.DeviceExtensions;

import dorvovo.RevivalFeatures;
import dorvovo.TestWorld;
import dorvovo.compat.jei.OmniverseJei;

class ArcaneCreateTest {
    /**
     * Aspects are looked up by name in the catalog once, for use across the tests.
     */
    static final Aspect IGNIS = TCAspects.catalog().require("ignis"), POTENTIA = TCAspects.catalog().require("potentia"),
            AQUA = TCAspects.catalog().require("aqua");
    /**
     * Server returned by TestWorld.start, shared by every test; its recipe manager is what the
     * tests add to.
     */
    static MinecraftServer server;

    @BeforeAll
    static void start() { server = TestWorld.start("create", "jei"); }

    /**
     * Several tests switch CREATE off and leave it so; this turns it back on before the next test.
     */
    @AfterEach
    void reset() { RevivalFeatures.Group.CREATE.option().set(true); }

    /**
     * Copies the recipe list, drops any recipe with the same id, appends the new one and hands the
     * list back through m_44024_, so adding an id twice (spout_test is used by two tests) keeps
     * one copy.
     */
    static void add(RecipeManager manager, Recipe<?> recipe) {
        List<Recipe<?>> all = new ArrayList<>(manager.m_44051_());
        all.removeIf(r -> r.m_6423_().equals(recipe.m_6423_()));
        all.add(recipe);
        manager.m_44024_(all);
    }

    /**
     * Parses JSON with the type's own serializer under a dorvovo id; the validation test expects
     * rejected input to surface as JsonParseException.
     */
    static ArcaneProcessingRecipe read(ArcaneAssembly.Type type, String id, String json) {
        return ((ProcessingRecipeSerializer<ArcaneProcessingRecipe>) type.getSerializer())
                .m_6729_(new ResourceLocation("dorvovo", id), JsonParser.parseString(json).getAsJsonObject());
    }

    /** Records what JEI holds per recipe type; as in JEI, a hidden recipe stays hidden when it is added again, until it is unhidden. */
    static class Jei implements IRecipeRegistration, IRecipeManager {
        /**
         * Every addRecipes call appends, so a recipe type registered again after a sync can hold
         * duplicates.
         */
        final Map<ResourceLocation, List<Object>> added = new HashMap<>();
        /**
         * One hidden set spans all recipe types; hideRecipes and unhideRecipes ignore the type
         * argument.
         */
        final java.util.Set<Object> hidden = new java.util.HashSet<>();
        public <T> void addRecipes(RecipeType<T> type, List<T> recipes) { added.computeIfAbsent(type.getUid(), k -> new ArrayList<>()).addAll(recipes); }
        public <T> void hideRecipes(RecipeType<T> type, java.util.Collection<T> recipes) { hidden.addAll(recipes); }
        public <T> void unhideRecipes(RecipeType<T> type, java.util.Collection<T> recipes) { hidden.removeAll(recipes); }
        /**
         * Hidden recipes are filtered out and duplicates collapsed with distinct, so a recipe
         * added twice shows once.
         */
        List<Object> shown(ResourceLocation type) { return added.get(type).stream().filter(recipe -> !hidden.contains(recipe)).distinct().toList(); }
    }

    /** Posts the 20 client ticks after which the spouting view checks for changes. */
    static void clientSecond() {
        // Posted on the Forge event bus in the END phase.
        for (int i = 0; i < 20; i++) net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    @Test
    void crucibleRecipesBecomeSpoutingRecipesShownInJei() {
        RecipeManager manager = server.m_129894_();
        // Crucible source test:diamond costing 10 ignis.
        var source = new CrucibleRecipe(new ResourceLocation("test", "diamond"), JsonParser.parseString(
                "{\"catalyst\":{\"item\":\"minecraft:redstone\"},\"result\":{\"item\":\"minecraft:diamond_pickaxe\"},\"aspects\":{\"ignis\":10}}").getAsJsonObject());
        add(manager, source);
        // apply derives the generated id from the source: test:diamond becomes
        // dorvovo:generated_create/spouting/test/diamond.
        ArcaneCreateRecipes.apply(manager, server.m_206579_());
        var id = new ResourceLocation("dorvovo", "generated_create/spouting/test/diamond");
        var generated = (ArcaneProcessingRecipe) manager.m_44043_(id).orElseThrow();
        // With 10 ignis the generated recipe is a single ESSENTIA recipe; compare the 100 ignis
        // source in the next test, which becomes a sequence.
        assertEquals(ArcaneAssembly.ESSENTIA.getType(), generated.m_6671_());
        assertEquals(10, generated.aspects().amount(IGNIS));
        assertEquals(Items.f_42395_, generated.m_8043_(server.m_206579_()).m_41720_());
        var slot = new ItemStackHandler(1);
        slot.setStackInSlot(0, new ItemStack(Items.f_42451_));
        // The generated recipe matches a one-slot inventory holding Items.f_42451_.
        assertTrue(generated.m_5818_(new RecipeWrapper(slot), TestWorld.level()));

        // A client level gets a copy of the server's recipes and is set on the Minecraft instance
        // for the plugin; it is cleared again at the end of the test.
        ClientLevel client = new ClientLevel(Level.f_46428_);
        client.m_7465_().m_44024_(manager.m_44051_());
        Minecraft.m_91087_().f_91073_ = client;
        Jei jei = new Jei();
        var plugin = new OmniverseJei();
        // Registration and the runtime both land in the same Jei record, so later hide and unhide
        // calls act on what was registered.
        plugin.registerRecipes(jei);
        plugin.onRuntimeAvailable(() -> jei);
        ResourceLocation spouting = new ResourceLocation("dorvovo", "essentia_spouting"), conversion = new ResourceLocation("create", "mystery_conversion");
        assertEquals(List.of(generated), jei.shown(spouting));
        // Create's mystery conversion category also receives one entry from the plugin.
        assertEquals(1, jei.shown(conversion).size());

        // Switched off and on again, JEI shows the same recipe again.
        RevivalFeatures.Group.CREATE.option().set(false);
        clientSecond();
        // Off, the next check hides the recipe, while the JEI record keeps it as added.
        assertEquals(List.of(), jei.shown(spouting));
        RevivalFeatures.Group.CREATE.option().set(true);
        clientSecond();
        // On again, the recipe shows once more, which needs an unhide since the record keeps
        // hidden recipes hidden.
        assertEquals(List.of(generated), jei.shown(spouting));

        // Removing the source or switching the group off drops the generated recipe, and JEI follows.
        RevivalFeatures.Group.CREATE.option().set(false);
        // Applying with the group off removes the generated recipe while the crucible source
        // stays.
        ArcaneCreateRecipes.apply(manager, server.m_206579_());
        assertTrue(manager.m_44043_(id).isEmpty());
        assertTrue(manager.m_44043_(source.m_6423_()).isPresent());
        clientSecond();
        // After the check both the spouting list and the conversion entry are empty.
        assertEquals(List.of(), jei.shown(spouting));
        assertEquals(List.of(), jei.shown(conversion));
        // Detaches the plugin's runtime and clears the client level so later tests start without
        // them.
        plugin.onRuntimeUnavailable();
        Minecraft.m_91087_().f_91073_ = null;
    }

    @Test
    void twoStepCrucibleRecipeSyncsAsSequencedAssemblyAndCrucibleStepsAreFound() {
        RecipeManager manager = server.m_129894_();
        // A bucket catalyst and 100 ignis, more than the 64 an ESSENTIA recipe may hold per the
        // validation test.
        add(manager, new CrucibleRecipe(new ResourceLocation("test", "two_steps"), JsonParser.parseString(
                "{\"catalyst\":{\"item\":\"minecraft:bucket\"},\"result\":{\"item\":\"minecraft:diamond_pickaxe\"},\"aspects\":{\"ignis\":100}}").getAsJsonObject()));
        // Here generation runs through the datapack sync event instead of a direct apply call; the
        // null argument is the player.
        MinecraftForge.EVENT_BUS.post(new OnDatapackSyncEvent(server.m_6846_(), null));
        var sequence = (SequencedAssemblyRecipe) manager.m_44043_(new ResourceLocation("dorvovo", "generated_create/spouting/test/two_steps")).orElseThrow();
        assertTrue(sequence.getIngredient().test(new ItemStack(Items.f_42446_)));
        // The 100 ignis is split into pours of 64 and 36, and 64 + 36 = 100.
        assertEquals(List.of(64, 36), sequence.getSequence().stream().map(step -> ((ArcaneProcessingRecipe) step.getRecipe()).aspects().amount(IGNIS)).toList());
        assertEquals(Items.f_42395_, sequence.m_8043_(server.m_206579_()).m_41720_());

        // A sequence whose step is crucible processing is found by the crucible for the item it starts from.
        add(manager, RecipeManager.m_44045_(new ResourceLocation("test", "crucible_sequence"), JsonParser.parseString("{\"type\":\"create:sequenced_assembly\","
                + "\"ingredient\":{\"item\":\"minecraft:redstone_torch\"},\"loops\":1,\"results\":[{\"item\":\"minecraft:diamond_pickaxe\"}],\"sequence\":[{\"type\":\"dorvovo:crucible_processing\","
                + "\"ingredients\":[{\"item\":\"minecraft:redstone_torch\"}],\"results\":[{\"item\":\"minecraft:redstone\"}],\"aspects\":{\"ignis\":5}}]}").getAsJsonObject()));
        // Input of Items.f_41978_ with 5 ignis, exactly the step's cost.
        var input = new CrucibleRecipe.Input(new ItemStack(Items.f_41978_), new AspectAmounts().add(IGNIS, 5));
        var found = MagicRecipeProviders.crucible(TestWorld.level(), input).orElseThrow();
        // The crucible provider finds the sequence through its step and wraps it as an
        // AssemblyCrucibleRecipe, whose assembly gives Items.f_42451_.
        assertInstanceOf(AssemblyCrucibleRecipe.class, found);
        assertEquals(Items.f_42451_, found.assemble(input, server.m_206579_()).m_41720_());
        // With 4 ignis, one short of the step's 5, nothing is found.
        assertTrue(MagicRecipeProviders.crucible(TestWorld.level(), new CrucibleRecipe.Input(new ItemStack(Items.f_41978_), new AspectAmounts().add(IGNIS, 4))).isEmpty());
    }

    @Test
    void assemblyRecipeJsonIsValidated() {
        // A valid infusion carries components and an instability.
        var infusion = read(ArcaneAssembly.INFUSION, "ok", "{\"ingredients\":[{\"item\":\"minecraft:redstone\"}],\"results\":[{\"item\":\"minecraft:diamond_pickaxe\"}],"
                + "\"aspects\":{\"ignis\":5},\"components\":[{\"item\":\"minecraft:bucket\"}],\"instability\":3}");
        assertTrue(infusion.infusion());
        assertEquals(3, infusion.instability());
        assertEquals(1, infusion.components().size());
        String base = "{\"ingredients\":[{\"item\":\"minecraft:redstone\"}],\"results\":[{\"item\":\"minecraft:diamond_pickaxe\"}],";
        // Infusion without components or instability is rejected.
        assertThrows(JsonParseException.class, () -> read(ArcaneAssembly.INFUSION, "bad", base + "\"aspects\":{\"ignis\":5}}"));
        // Crucible rejects an instability of 101.
        assertThrows(JsonParseException.class, () -> read(ArcaneAssembly.CRUCIBLE, "bad", base + "\"aspects\":{\"ignis\":5},\"instability\":101}"));
        // An empty aspect map is rejected.
        assertThrows(JsonParseException.class, () -> read(ArcaneAssembly.CRUCIBLE, "bad", base + "\"aspects\":{}}"));
        // ESSENTIA rejects two aspects in one recipe.
        assertThrows(JsonParseException.class, () -> read(ArcaneAssembly.ESSENTIA, "bad", base + "\"aspects\":{\"ignis\":5,\"aqua\":5}}"));
        // ESSENTIA rejects 65 of one aspect; the two-step test splits 100 into 64 and 36.
        assertThrows(JsonParseException.class, () -> read(ArcaneAssembly.ESSENTIA, "bad", base + "\"aspects\":{\"ignis\":65}}"));
    }

    @Test
    void spoutPoursEssentiaOntoBeltItems() {
        // Spout recipe costing 10 ignis; add replaces it if another test has already added
        // spout_test.
        add(server.m_129894_(), read(ArcaneAssembly.ESSENTIA, "spout_test", "{\"ingredients\":[{\"item\":\"minecraft:redstone_torch\"}],"
                + "\"results\":[{\"item\":\"minecraft:diamond_pickaxe\"}],\"aspects\":{\"ignis\":10}}"));
        BlockPos pos = new BlockPos(0, 70, 0);
        TestWorld.level().m_46597_(pos, ArcaneCreateContent.SPOUT.get().m_49966_());
        var spout = (EssentiaSpout.Tile) TestWorld.level().m_7702_(pos);
        var belt = spout.getBehaviour(BeltProcessingBehaviour.TYPE);
        var item = new TransportedItemStack(new ItemStack(Items.f_41978_, 2));
        List<TransportedResult> results = new ArrayList<>();
        // The spout's belt behaviour is driven by hand; the handler applies each process function
        // to the two-item stack and records the result.
        var handler = new TransportedItemStackHandlerBehaviour(spout, (distance, process) -> results.add(process.apply(item)));

        // A stack no recipe here takes passes on, while the recipe's input is held.
        assertEquals(ProcessingResult.PASS, belt.handleReceivedItem(new TransportedItemStack(new ItemStack(Items.f_42446_)), handler));
        assertEquals(ProcessingResult.HOLD, belt.handleReceivedItem(item, handler));
        // With 6 of the 10 ignis needed, the item stays held and no pour starts, shown by
        // processingTicks of -1.
        spout.insert(IGNIS, 6, false);
        assertEquals(ProcessingResult.HOLD, belt.handleHeldItem(item, handler));
        assertEquals(-1, spout.processingTicks);
        // While holding ignis the spout refuses aqua.
        assertEquals(0, spout.insert(AQUA, 1, false));
        spout.insert(IGNIS, 4, false);
        // At 10 ignis the pour starts, with processingTicks at 20.
        assertEquals(ProcessingResult.HOLD, belt.handleHeldItem(item, handler));
        assertEquals(20, spout.processingTicks);
        // Fifteen spout ticks later the next held-item call finishes: one of the two items becomes
        // the result, the other stays held, and the 10 ignis are spent.
        for (int i = 0; i < 15; i++) spout.tick();
        assertEquals(ProcessingResult.HOLD, belt.handleHeldItem(item, handler));
        assertEquals(Items.f_42395_, results.get(0).getOutputs().get(0).stack.m_41720_());
        assertEquals(1, results.get(0).getHeldOutput().stack.m_41613_());
        assertEquals(0, spout.amount());

        // The display link reads the spout's essentia.
        spout.insert(IGNIS, 7, false);
        // The display source is registered for the spout block, and with 7 ignis stored it renders
        // one line with the aspect name and amount.
        assertTrue(DisplaySource.BY_BLOCK.get(ArcaneCreateContent.SPOUT.get()).contains(ArcaneDisplaySources.ESSENTIA.get()));
        List<MutableComponent> text = ArcaneDisplaySources.ESSENTIA.get().provideText(new DisplayLinkContext(TestWorld.level(), pos), new DisplayTargetStats(4, 20));
        assertEquals(List.of("Ignis 7"), text.stream().map(MutableComponent::getString).toList());
        // With CREATE off the source returns no text and the belt passes even the recipe's input;
        // reset turns the group back on afterwards.
        RevivalFeatures.Group.CREATE.option().set(false);
        assertEquals(List.of(), ArcaneDisplaySources.ESSENTIA.get().provideText(new DisplayLinkContext(TestWorld.level(), pos), new DisplayTargetStats(4, 20)));
        assertEquals(ProcessingResult.PASS, belt.handleReceivedItem(new TransportedItemStack(new ItemStack(Items.f_41978_)), handler));
    }

    @Test
    void pedestalFeedsTheSpoutAboveItUnlessASolidBlockIsBetween() {
        // Snapshot of the recipes before spout_test is added, set back once the pour has finished.
        List<Recipe<?>> recipes = List.copyOf(server.m_129894_().m_44051_());
        add(server.m_129894_(), read(ArcaneAssembly.ESSENTIA, "spout_test", "{\"ingredients\":[{\"item\":\"minecraft:redstone_torch\"}],"
                + "\"results\":[{\"item\":\"minecraft:diamond_pickaxe\"}],\"aspects\":{\"ignis\":10}}"));
        Level level = TestWorld.level();
        // The pedestal goes at pos.m_6625_(2) and between at pos.m_7495_(); the test fills between
        // with Blocks.f_50069_ to cut the feed, then clears it.
        BlockPos pos = new BlockPos(40, 70, 0), between = pos.m_7495_();
        level.m_46597_(pos, ArcaneCreateContent.SPOUT.get().m_49966_());
        var spout = (EssentiaSpout.Tile) level.m_7702_(pos);
        spout.insert(IGNIS, 10, false);
        var pedestal = new ArcanePedestalBlockEntity(pos.m_6625_(2), TCArcane.ARCANE_PEDESTAL.get().m_49966_());
        // The pedestal is not placed as a block: it gets the level through m_142339_ and is driven
        // through its Create bridge component.
        pedestal.m_142339_(level);
        var bridge = DeviceExtensions.component(pedestal, CreateDevices.PEDESTAL).orElseThrow();
        // The insertion is not simulated, so the pedestal really takes the item.
        bridge.getBehaviour(DirectBeltInputBehaviour.TYPE).handleInsertion(new ItemStack(Items.f_41978_), Direction.EAST, false);
        level.m_46597_(between, Blocks.f_50069_.m_49966_());
        bridge.tick(); bridge.tick();
        // Two bridge ticks with the gap filled start no pour.
        assertEquals(-1, spout.processingTicks);
        level.m_46597_(between, Blocks.f_50016_.m_49966_());
        bridge.tick(); bridge.tick();
        // With the gap cleared, two ticks start the 20-tick pour.
        assertEquals(20, spout.processingTicks);
        // Once the pour counts down, the pedestal's torch becomes the recipe's result.
        for (int i = 0; i < 15; i++) spout.tick();
        bridge.tick();
        server.m_129894_().m_44024_(recipes);
        // The pedestal's slot 0 now holds the recipe's result, and the spout's 10 ignis are spent.
        assertEquals(Items.f_42395_, pedestal.m_8020_(0).m_41720_());
        assertEquals(0, spout.amount());
    }

    @Test
    void listFilterPassesOnlyTheAspectsOfItsLabelledJars() {
        // Filter contents are jars labelled ignis and aqua through their AspectFilter tag, in
        // slots 0 and 5 of 18; the other slots stay empty.
        var slots = new ItemStackHandler(18);
        for (int i = 0; i < 2; i++) {
            ItemStack jar = new ItemStack(TCItems.ESSENTIA_JAR.get());
            jar.m_41784_().m_128359_("AspectFilter", i == 0 ? "ignis" : "aqua");
            slots.setStackInSlot(i * 5, jar);
        }
        ItemStack filter = AllItems.FILTER.asStack();
        // Stored under Items, the tag EssentiaFilter reads the list from.
        filter.m_41784_().m_128365_("Items", slots.serializeNBT());
        assertTrue(EssentiaFilter.test(filter, IGNIS) && EssentiaFilter.test(filter, AQUA));
        assertFalse(EssentiaFilter.test(filter, POTENTIA));
        // Blacklist true inverts the test: aqua now fails and potentia passes.
        filter.m_41783_().m_128379_("Blacklist", true);
        assertFalse(EssentiaFilter.test(filter, AQUA));
        assertTrue(EssentiaFilter.test(filter, POTENTIA));
    }

    @Test
    void burnerHeatFollowsItsEssentia() {
        // Both burners start at the SMOULDERING heat level; the one set to HeatLevel.NONE further
        // down shows that such a burner takes nothing.
        BlockState filled = ArcaneCreateContent.BURNER.get().m_49966_().m_61124_(BlazeBurnerBlock.HEAT_LEVEL, HeatLevel.SMOULDERING);
        BlockPos seething = new BlockPos(20, 70, 0), kindled = new BlockPos(22, 70, 0);
        TestWorld.level().m_46597_(seething, filled);
        TestWorld.level().m_46597_(kindled, filled);
        var a = (ArcaneBurner.Tile) TestWorld.level().m_7702_(seething);
        var b = (ArcaneBurner.Tile) TestWorld.level().m_7702_(kindled);
        // Burner a takes 8 of the 9 ignis offered, one potentia, and no aqua.
        assertEquals(8, a.insert(IGNIS, 9, false));
        assertEquals(1, a.insert(POTENTIA, 1, false));
        assertEquals(0, a.insert(AQUA, 1, false));
        b.insert(IGNIS, 1, false);
        a.tick();
        b.tick();
        // After a tick, a, holding ignis and potentia, is SEETHING, while b, holding one ignis, is
        // KINDLED.
        assertEquals(HeatLevel.SEETHING, TestWorld.level().m_8055_(seething).m_61143_(BlazeBurnerBlock.HEAT_LEVEL));
        assertEquals(HeatLevel.KINDLED, TestWorld.level().m_8055_(kindled).m_61143_(BlazeBurnerBlock.HEAT_LEVEL));
        // The tick used one of a's 8 ignis.
        assertEquals(7, a.contents().amount(IGNIS));
        var heater = BoilerHeater.REGISTRY.get(ArcaneCreateContent.BURNER.get());
        // The boiler heater reports 2 for the seething burner, and -1 once CREATE is off.
        assertEquals(2f, heater.getHeat(TestWorld.level(), seething, TestWorld.level().m_8055_(seething)));
        RevivalFeatures.Group.CREATE.option().set(false);
        b.tick();
        // With CREATE off, b's next tick drops it back to SMOULDERING.
        assertEquals(HeatLevel.SMOULDERING, TestWorld.level().m_8055_(kindled).m_61143_(BlazeBurnerBlock.HEAT_LEVEL));
        assertEquals(-1f, heater.getHeat(TestWorld.level(), seething, TestWorld.level().m_8055_(seething)));

        BlockPos empty = new BlockPos(24, 70, 0);
        TestWorld.level().m_46597_(empty, ArcaneCreateContent.BURNER.get().m_49966_().m_61124_(BlazeBurnerBlock.HEAT_LEVEL, HeatLevel.NONE));
        assertEquals(0, ((ArcaneBurner.Tile) TestWorld.level().m_7702_(empty)).insert(IGNIS, 1, false));
    }

    @Test
    void motorTurnsWithoutVisAtBaseSpeedAndStopsWhenDisabled() {
        BlockPos pos = new BlockPos(40, 70, 0);
        TestWorld.level().m_46597_(pos, ArcaneCreateContent.MOTOR.get().m_49966_().m_61124_(DirectionalKineticBlock.FACING, Direction.EAST));
        var motor = (ArcaneMotor.Tile) TestWorld.level().m_7702_(pos);
        // With no vis the motor runs at 16 speed with 16 stress capacity.
        motor.tick();
        assertEquals(16f, motor.getSpeed());
        assertEquals(16f, motor.calculateAddedStressCapacity());
        // A node in range feeds it ignis, ordo and aer.
        var node = new AuraNodeBlockEntity(pos.m_7918_(0, 3, 0), TestWorld.level().m_8055_(pos.m_7918_(0, 3, 0)));
        TestWorld.level().m_151523_(node);
        node.configure(new AspectAmounts().add(TCAspects.catalog().require("ignis"), 8).add(TCAspects.catalog().require("ordo"), 8).add(TCAspects.catalog().require("aer"), 9), AuraNodeType.NORMAL, null, "motor", false);
        motor.tick();
        // Drawing from the node raises speed to 256 and capacity to 96; aer falls from 9 to 1 and
        // ignis from 8 to 0, so 8 of each was drawn.
        assertEquals(256f, motor.getSpeed());
        assertEquals(96f, motor.calculateAddedStressCapacity());
        assertEquals(1, node.aspects().amount(TCAspects.catalog().require("aer")));
        assertEquals(0, node.aspects().amount(TCAspects.catalog().require("ignis")));
        RevivalFeatures.Group.CREATE.option().set(false);
        // With the group off the motor stops.
        motor.tick();
        assertEquals(0f, motor.getSpeed());
        // The static helpers are checked directly: stress(8, 8) is 24576, which equals 96 × 256
        // from above, and rpm(5) is 64.
        assertEquals(24576.0, ArcaneMotor.stress(8, 8));
        assertEquals(64, ArcaneMotor.rpm(5));
    }
}
