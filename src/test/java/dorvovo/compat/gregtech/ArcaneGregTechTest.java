/*
 * Integration tests for the GregTech compatibility layer on a test server started with gtceu. They
 * cover material registration, which materials get generated cluster items, the colour lookup, the
 * thaumic ore vein's layers and the remapping of old item ids. They also read recipes the addon
 * put into the server's recipe manager, run an essentia hatch that pulls from a jar and pays out
 * fuel, and check the ore diagram gains a chemical bath step. Several tests switch the shared
 * GREGTECH option off, so it is set back to true after each one. The helpers gt, item and fluid
 * pull a recipe by id and the first stack out of one of its contents.
 */
package dorvovo.compat.gregtech;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.List;

import com.gregtechceu.gtceu.api.capability.recipe.FluidRecipeCapability;
import com.gregtechceu.gtceu.api.capability.recipe.ItemRecipeCapability;
import com.gregtechceu.gtceu.api.recipe.GTRecipe;
import com.gregtechceu.gtceu.api.GTCEuAPI;
import com.gregtechceu.gtceu.api.capability.recipe.IO;
import com.gregtechceu.gtceu.api.recipe.content.Content;
import com.gregtechceu.gtceu.common.data.GTMaterials;
import com.gregtechceu.gtceu.integration.xei.entry.fluid.FluidEntryList;
import com.gregtechceu.gtceu.integration.xei.entry.item.ItemEntryList;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;
import com.gregtechceu.gtceu.api.data.chemical.material.properties.PropertyKey;
import com.gregtechceu.gtceu.api.data.tag.TagPrefix;
import com.gregtechceu.gtceu.api.item.tool.GTToolType;
import com.gregtechceu.gtceu.api.machine.IMachineBlockEntity;
import com.gregtechceu.gtceu.api.machine.MetaMachine;
import com.gregtechceu.gtceu.api.registry.GTRegistries;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.SmeltingRecipe;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.material.Fluids;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.MissingMappingsEvent;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.TCAspects;
import tc4revival.content.EssentiaJarBlockEntity;
import tc4revival.content.MaterialType;
import tc4revival.content.TCArcane;
import tc4revival.content.TCFluids;
import tc4revival.content.TCItems;

import dorvovo.RevivalFeatures;
import dorvovo.TestWorld;

class ArcaneGregTechTest {
    /**
     * Two distinct aspects, so the hatch tests can show that a hatch holding one aspect refuses
     * the other.
     */
    static final Aspect IGNIS = TCAspects.catalog().require("ignis"), AQUA = TCAspects.catalog().require("aqua");
    /**
     * Set once by the start hook and read by every recipe lookup.
     */
    static MinecraftServer server;

    @BeforeAll
    static void start() {
        server = TestWorld.start("gtceu");
    }

    /**
     * Runs after every test so a test that turned GregTech support off cannot leak that state into
     * the next one.
     */
    @AfterEach
    void reset() { RevivalFeatures.Group.GREGTECH.option().set(true); }

    @Test
    void materialsVeinAndOldIdRemaps() {
        assertTrue(GTCEuAPI.materialManager.getRegistries().contains("dorvovo"));
        assertSame(ArcaneMaterials.THAUMIUM, GTCEuAPI.materialManager.getMaterial("dorvovo:thaumium"));
        // Six infused materials; the vein's first six layers each target one of them.
        assertEquals(6, ArcaneMaterials.INFUSED.size());
        assertTrue(ArcaneMaterials.AMBER.hasProperty(PropertyKey.ORE));
        assertTrue(ArcaneMaterials.INFUSED.values().iterator().next().getProperty(PropertyKey.TOOL).hasType(GTToolType.CROWBAR));
        // The ingot prefix is ignored for thaumium and points at the existing item, so the ingot
        // is reused rather than generated anew.
        assertSame(TCItems.material(MaterialType.THAUMIUM), TagPrefix.ingot.getIgnored(ArcaneMaterials.THAUMIUM)[0].get());
        // Thaumium gets no generated cluster while amber does.
        assertFalse(ArcaneGT.CLUSTER.doGenerateItem(ArcaneMaterials.THAUMIUM));
        assertTrue(ArcaneGT.CLUSTER.doGenerateItem(ArcaneMaterials.AMBER));
        // An unknown material name gives null rather than a default colour.
        assertEquals(0x8062B0, ArcaneGT.materialColor("thaumium"));
        assertNull(ArcaneGT.materialColor("nothing"));

        var vein = GTRegistries.ORE_VEINS.get(new ResourceLocation("dorvovo", "thaumic_vein"));
        assertEquals(Set.of(new ResourceLocation("minecraft", "overworld")), vein.getDimensionFilter());
        var layers = vein.getVeinGenerator().getLayerPatterns().get(0).layers;
        // Eight layers: indices 0 to 5 are infused materials, 6 is cinnabar and 7 is amber.
        assertEquals(8, layers.size());
        assertEquals(List.of(GTMaterials.Cinnabar), layers.get(6).targets);
        assertEquals(List.of(ArcaneMaterials.AMBER), layers.get(7).targets);
        assertTrue(layers.subList(0, 6).stream().allMatch(layer -> ArcaneMaterials.INFUSED.containsValue(layer.targets.get(0))));

        ResourceLocation ingot = new ResourceLocation("dorvovo", "thaumium_ingot"), unknown = new ResourceLocation("dorvovo", "thaumium_wire");
        // One missing key has a known replacement and one does not; the handler must remap the
        // first and leave the second at DEFAULT so Forge treats it as it would without the addon.
        var event = new MissingMappingsEvent(ForgeRegistries.Keys.ITEMS, List.of(ingot, unknown));
        ArcaneMaterials.missingMappings(event);
        var mappings = event.getAllMappings(ForgeRegistries.Keys.ITEMS);
        assertEquals(TCItems.material(MaterialType.THAUMIUM), mappings.stream().filter(m -> m.getKey().equals(ingot)).findFirst().orElseThrow().getTarget());
        assertEquals(MissingMappingsEvent.Action.DEFAULT, mappings.stream().filter(m -> m.getKey().equals(unknown)).findFirst().orElseThrow().getAction());
    }

    /**
     * Looks up the recipe under the addon's id for the path, fails with the path in the message if
     * none was generated, and casts it to a GregTech recipe.
     */
    static GTRecipe gt(String path) {
        return (GTRecipe) server.m_129894_().m_44043_(ArcaneGT.id(path)).orElseThrow(() -> new AssertionError("not generated: " + path));
    }

    /**
     * Takes the first stack of the item ingredient, so the content must hold at least one.
     */
    static ItemStack item(Content content) { return ItemRecipeCapability.CAP.of(content.content).m_43908_()[0]; }

    /**
     * Same as item, for the first stack of a fluid ingredient.
     */
    static FluidStack fluid(Content content) { return FluidRecipeCapability.CAP.of(content.content).getStacks()[0]; }

    @Test
    void generatedItemsMachinesAndFluidsFillTheAddonsRecipes() {
        // The amber cluster is GregTech's generated item: smelted into two reused amber gems, macerated into three crushed ores.
        ItemStack cluster = ArcaneGT.cluster("amber");
        assertFalse(cluster.m_41619_());
        assertSame(ForgeRegistries.ITEMS.getValue(ArcaneGT.id("amber_ore_cluster")), cluster.m_41720_());
        var smelting = (SmeltingRecipe) TestWorld.recipe("gt/clusters/smelting/dorvovo/amber");
        assertTrue(smelting.m_7527_().get(0).test(cluster));
        assertSame(TCItems.material(MaterialType.AMBER), smelting.m_8043_(server.m_206579_()).m_41720_());
        assertEquals(2, smelting.m_8043_(server.m_206579_()).m_41613_());
        // The macerating recipe id sits under the macerator type's folder.
        GTRecipe macerating = gt("macerator/gt/clusters/macerating/dorvovo/amber");
        assertSame(cluster.m_41720_(), item(macerating.getInputContents(ItemRecipeCapability.CAP).get(0)).m_41720_());
        ItemStack crushed = item(macerating.getOutputContents(ItemRecipeCapability.CAP).get(0));
        assertSame(ForgeRegistries.ITEMS.getValue(ArcaneGT.id("crushed_amber_ore")), crushed.m_41720_());
        assertEquals(3, crushed.m_41613_());

        // The generator is assembled from two casings and soldering alloy; a hatch from GregTech's fluid hatch of its tier.
        GTRecipe generator = gt("assembler/gt/large_essentia_generator");
        ItemStack casings = item(generator.getInputContents(ItemRecipeCapability.CAP).get(0));
        assertSame(ForgeRegistries.ITEMS.getValue(ArcaneGT.id("arcane_machine_casing")), casings.m_41720_());
        assertEquals(2, casings.m_41613_());
        FluidStack solder = fluid(generator.getInputContents(FluidRecipeCapability.CAP).get(0));
        assertSame(ForgeRegistries.FLUIDS.getValue(new ResourceLocation("gtceu", "soldering_alloy")), solder.getFluid());
        // The assembler uses 576 of soldering alloy per generator.
        assertEquals(576, solder.getAmount());
        assertSame(ForgeRegistries.ITEMS.getValue(ArcaneGT.id("large_essentia_generator")), item(generator.getOutputContents(ItemRecipeCapability.CAP).get(0)).m_41720_());
        GTRecipe hatch = gt("assembler/gt/lv_essentia_input_hatch");
        assertSame(ForgeRegistries.ITEMS.getValue(new ResourceLocation("gtceu", "lv_input_hatch")), item(hatch.getInputContents(ItemRecipeCapability.CAP).get(0)).m_41720_());
        // Slot 1 of the hatch array is the LV hatch; its recipe turns GregTech's LV input hatch
        // into that block.
        assertSame(ArcaneMachines.HATCHES[1].getBlock(), Block.m_49814_(item(hatch.getOutputContents(ItemRecipeCapability.CAP).get(0)).m_41720_()));
        assertSame(ForgeRegistries.BLOCKS.getValue(ArcaneGT.id("lv_essentia_input_hatch")), ArcaneMachines.HATCHES[1].getBlock());
        // Water is the game's own water.
        assertSame(Fluids.f_76193_, fluid(gt("mixer/gt/mix_purifying_water").getInputContents(FluidRecipeCapability.CAP).get(0)).getFluid());
    }

    @Test
    void hatchPullsEssentiaAndFeedsTheGenerator() {
        // The holder reads the machine from a one-slot array, because the machine is created from
        // the holder and only then stored back into it.
        BlockPos pos = new BlockPos(0, 70, 0);
        MetaMachine[] machine = new MetaMachine[1];
        IMachineBlockEntity holder = new IMachineBlockEntity() {
            public MetaMachine getMetaMachine() { return machine[0]; }
            public Level level() { return TestWorld.level(); }
            public BlockPos pos() { return pos; }
        };
        var hatch = (EssentiaHatch) (machine[0] = ArcaneMachines.HATCHES[3].createMetaMachine(holder));
        // Slot 0 of the hatch array is empty, while slot 3 gives a hatch holding up to 256.
        assertNull(ArcaneMachines.HATCHES[0]);
        assertEquals(256, hatch.capacity());
        // The jar goes on the block the hatch faces, which is where the hatch pulls from.
        TestWorld.level().m_46597_(pos.m_121945_(hatch.getFrontFacing()), TCArcane.ESSENTIA_JAR.get().m_49966_());
        var jar = (EssentiaJarBlockEntity) TestWorld.level().m_7702_(pos.m_121945_(hatch.getFrontFacing()));
        jar.insert(IGNIS, 12, false);
        hatch.onLoad();
        // Ten server ticks move all 12 ignis across, leaving the jar empty.
        for (int i = 0; i < 10; i++) hatch.serverTick();
        assertEquals(12, hatch.amount());
        assertEquals(0, jar.amount());
        // A simulated insert of a different aspect is refused with 0 while the hatch holds ignis.
        assertEquals(0, hatch.insert(AQUA, 1, true));

        // Two requests of 8 ignis ask for 16 against 12 stored: all 12 are taken and the unmet 4
        // come back, and the empty hatch no longer reports an aspect.
        var fuel = hatch.fuelHandler.handleRecipeInner(IO.IN, null, List.of(new EssentiaFuel("ignis", 8), new EssentiaFuel("ignis", 8)), false);
        assertEquals(List.of(new EssentiaFuel("ignis", 4)), fuel);
        assertEquals(0, hatch.amount());
        assertNull(hatch.aspect());

        hatch.insert(IGNIS, 5, false);
        var generator = (EssentiaGenerator) ArcaneMachines.GENERATOR.createMetaMachine(holder);
        generator.getParts().add(hatch);
        List<Component> text = new ArrayList<>();
        // With the hatch added as a part, the generator's display shows its contents as 5 of 256.
        generator.addDisplayText(text);
        assertTrue(text.contains(Component.m_237110_("dorvovo.gt.hatch_contents", 5, 256)));
        assertFalse(generator.beforeWorking(null));
        // Once GregTech support is off, the fuel handler returns the very list it was given,
        // consuming nothing, and the hatch accepts no essentia, so its 5 stay put.
        RevivalFeatures.Group.GREGTECH.option().set(false);
        var left = List.of(new EssentiaFuel("ignis", 2));
        assertSame(left, hatch.fuelHandler.handleRecipeInner(IO.IN, null, left, false));
        assertEquals(0, hatch.insert(IGNIS, 1, false));
        assertEquals(5, hatch.amount());
        // An aspect name of only whitespace is rejected when the fuel is built.
        assertThrows(IllegalArgumentException.class, () -> new EssentiaFuel(" ", 1));
    }

    @Test
    void oreDiagramShowsTheArcaneBathStep() {
        // The bath recipe is the one the addon's addRecipes put into the server's recipe manager.
        List<ItemEntryList> inputs = new ArrayList<>(Collections.nCopies(14, null));
        List<ItemStack> outputs = new ArrayList<>(Collections.nCopies(34, ItemStack.f_41583_));
        List<FluidEntryList> fluids = new ArrayList<>(Collections.nCopies(2, null));
        Int2ObjectMap<Content> chances = new Int2ObjectOpenHashMap<>();
        // Iron is not one of the addon's materials, so apply leaves it alone and returns false.
        assertFalse(ArcaneOreDiagram.apply(GTMaterials.Iron, server.m_129894_(), inputs, outputs, fluids, chances));
        assertTrue(ArcaneOreDiagram.apply(ArcaneMaterials.AMBER, server.m_129894_(), inputs, outputs, fluids, chances));
        assertEquals(ForgeRegistries.ITEMS.getValue(new ResourceLocation("thaumcraft", "magic_tallow")), outputs.get(24).m_41720_());
        // The tallow by-product of the bath comes at 7000 chance.
        assertEquals(7000, chances.get(14 + 24).chance);
        assertSame(ForgeRegistries.ITEMS.getValue(ArcaneGT.id("purified_amber_ore")), outputs.get(23).m_41720_());
        // Input slot 13 shows the machine, GregTech's LV chemical bath, and fluid slot 1 holds the
        // death fluid used by the bath.
        assertSame(ForgeRegistries.ITEMS.getValue(new ResourceLocation("gtceu", "lv_chemical_bath")), inputs.get(13).getStacks().get(0).m_41720_());
        assertSame(TCFluids.DEATH.get(), fluids.get(1).getStacks().get(0).getFluid());
        RevivalFeatures.Group.GREGTECH.option().set(false);
        // With GregTech support off, apply declines even for amber.
        assertFalse(ArcaneOreDiagram.apply(ArcaneMaterials.AMBER, server.m_129894_(), inputs, outputs, fluids, chances));
    }
}
