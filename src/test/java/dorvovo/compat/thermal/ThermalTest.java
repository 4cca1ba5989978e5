/*
 * Tests the Thermal compatibility in two parts. ThermalRecipes.apply swaps Thermal Extra smelter
 * recipes while their feature flags are on and puts back the original recipe objects when a flag
 * is off. EssentiaDynamo pulls essentia from the jar below and turns it into energy, stopping when
 * the THERMAL group is off. The Smelt record stands in for smelter recipes and carries only its id
 * and raw JSON.
 */
package dorvovo.compat.thermal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.List;

import com.google.gson.JsonObject;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Container;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.AspectAmounts;
import tc4revival.aspect.AspectNbt;
import tc4revival.content.EssentiaJarBlockEntity;

import dorvovo.RevivalFeatures;
import dorvovo.TestWorld;
import dorvovo.compat.ThermalRecipes;

class ThermalTest {
    /**
     * The m_6423_ component supplies the id accessor of Recipe, and json keeps the recipe body for
     * the assertions.
     */
    record Smelt(ResourceLocation m_6423_, JsonObject json) implements Recipe<Container> {}

    static final ResourceLocation DRAGON = new ResourceLocation("thermal_extra", "machine/smelter/dragonsteel_ingot");
    static final ResourceLocation ABYSSAL = new ResourceLocation("thermal_extra", "machine/smelter/abyssal_ingot");

    @BeforeAll
    static void start() {
        TestWorld.start("thermal_expansion", "thermal_extra");
        // A "thermal:smelter" serializer that builds Smelt records is registered, so recipes made
        // from JSON of that type can be read back as Smelt by the lookups below.
        ForgeRegistries.RECIPE_SERIALIZERS.register(new ResourceLocation("thermal", "smelter"),
                new RecipeSerializer<Smelt>() { public Smelt m_6729_(ResourceLocation id, JsonObject json) { return new Smelt(id, json); } });
    }

    static Smelt recipe(RecipeManager manager, ResourceLocation id) {
        // Throws if the id is missing from the manager.
        return (Smelt) manager.m_44043_(id).orElseThrow();
    }

    @Test
    void swapsSmelterRecipesAndRestoresWhenTurnedOff() {
        RecipeManager manager = new RecipeManager();
        Smelt dragon = new Smelt(DRAGON, new JsonObject()), abyssal = new Smelt(ABYSSAL, new JsonObject());
        manager.m_44024_(List.of(dragon, abyssal));
        RevivalFeatures.THERMAL_DRAGONSTEEL.set(true);
        RevivalFeatures.THERMAL_ABYSSAL.set(true);
        ThermalRecipes.apply(manager);
        // With both flags on, the dragonsteel recipe carries energy 40000 and the abyssal one has
        // type "thermal:smelter".
        assertEquals(40000, recipe(manager, DRAGON).json().get("energy").getAsInt());
        assertEquals("thermal:smelter", recipe(manager, ABYSSAL).json().get("type").getAsString());

        RevivalFeatures.THERMAL_ABYSSAL.set(false);
        ThermalRecipes.apply(manager);
        // With the abyssal flag off, the exact original object returns, while dragonsteel keeps
        // its replacement.
        assertSame(abyssal, recipe(manager, ABYSSAL));
        assertEquals(40000, recipe(manager, DRAGON).json().get("energy").getAsInt());

        RevivalFeatures.THERMAL_DRAGONSTEEL.set(false);
        ThermalRecipes.apply(manager);
        assertSame(dragon, recipe(manager, DRAGON));

        RecipeManager without = new RecipeManager();
        RevivalFeatures.THERMAL_DRAGONSTEEL.set(true);
        // A manager without the target recipes gains none, so apply only replaces recipes that
        // already exist.
        ThermalRecipes.apply(without);
        assertEquals(0, without.m_44051_().size());
        RevivalFeatures.THERMAL_DRAGONSTEEL.set(false);
    }

    @Test
    void dynamoPullsEssentiaFromBelowAndBurnsIt() {
        ServerLevel level = TestWorld.level();
        BlockPos pos = new BlockPos(20, 64, 20);
        EssentiaDynamo dynamo = new EssentiaDynamo(pos, ThermalContent.BLOCK.get().m_49966_());
        level.m_151523_(dynamo);
        EssentiaJarBlockEntity jar = new EssentiaJarBlockEntity(pos.m_7495_(), Blocks.f_50069_.m_49966_());
        level.m_151523_(jar);
        jar.insert(Aspect.FIRE, 5, false);
        // Five ticks pull a single fire from the 5 in the jar, leaving the jar at 4 and the dynamo
        // holding 1.
        for (int i = 0; i < 5; i++) dynamo.tickServer();
        assertEquals(4, jar.amount());
        assertEquals(1, dynamo.contents().amount(Aspect.FIRE));
        // The next tick burns that one fire, leaving none stored and 40 energy.
        dynamo.tickServer();
        assertEquals(0, dynamo.contents().amount(Aspect.FIRE));
        assertEquals(40, dynamo.getEnergyStored());

        CompoundTag saved = new CompoundTag(), stored = new CompoundTag();
        AspectNbt.write(stored, new AspectAmounts().add(Aspect.FIRE, 30).add(Aspect.WATER, 50));
        saved.m_128365_("Essentia", stored);
        // The saved 30 fire and 50 water load as 50 water and 14 fire, 64 in all.
        dynamo.m_142466_(saved);
        assertEquals(new AspectAmounts().add(Aspect.WATER, 50).add(Aspect.FIRE, 14), dynamo.contents());

        RevivalFeatures.Group.THERMAL.option().set(false);
        try {
            // With the group off, inserts accept 0, and ten ticks neither pull from the jar nor
            // add energy.
            assertEquals(0, dynamo.insert(Aspect.FIRE, 1, false));
            for (int i = 0; i < 10; i++) dynamo.tickServer();
            assertEquals(4, jar.amount());
            assertEquals(40, dynamo.getEnergyStored());
        } finally {
            RevivalFeatures.Group.THERMAL.option().set(true);
        }
    }
}
