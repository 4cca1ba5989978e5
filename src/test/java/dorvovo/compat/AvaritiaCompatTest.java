/*
 * Covers the Avaritia integration in a test world started with Avaritia: the 81-cell extreme wand
 * recipe, the akashic record and the primordial pearl, the infinity wand's refill of primal vis,
 * the pearl that the AVARITIA_CATALYST group adds to the infinity catalyst through
 * FeatureRecipeLifecycle, and the remapping of old thaumicfutures item ids. Tests that switch the
 * AVARITIA group off first check that the gated action does nothing, then turn the group back on.
 */
package dorvovo.compat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.MissingMappingsEvent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.TCAspects;
import tc4revival.content.CastingWandItem;
import tc4revival.research.KnowledgeSavedData;
import thaumcraft.api.wands.WandRod;

import dorvovo.FeatureRecipeLifecycle;
import dorvovo.RevivalFeatures;
import dorvovo.TestWorld;

class AvaritiaCompatTest {
    private static MinecraftServer server;

    @BeforeAll
    static void start() {
        server = TestWorld.start("avaritia");
    }

    /**
     * Takes a full "namespace:path" string.
     */
    private static Item item(String id) {
        return ForgeRegistries.ITEMS.getValue(new ResourceLocation(id));
    }

    @Test
    void wandTemplateLoadsAsInstalledExtremeRecipe() {
        // 81 cells make a 9x9 extreme grid.
        List<Ingredient> cells = TestWorld.recipe("collab/infinity_wand").m_7527_();
        assertEquals(81, cells.size());
        // The cells at indexes 7, 8, 15 and 16 must accept the named Avaritia materials, and cell
        // 0 must pass m_43947_.
        Map.of(7, "crystal_matrix_ingot", 8, "crystal_matrix", 15, "neutron_ingot", 16, "infinity_ingot")
                .forEach((cell, id) -> assertTrue(cells.get(cell).test(new ItemStack(item("avaritia:" + id)))));
        assertTrue(cells.get(0).m_43947_());
    }

    @Test
    void akashicRecordTeachesEveryAspectAndPearlStays() {
        Item pearl = item("dorvovo:extremely_primordial_pearl");
        ItemStack pearls = new ItemStack(pearl, 1);
        // The pearl's crafting remainder is the pearl item itself, so it is not used up in
        // crafting.
        assertTrue(pearls.hasCraftingRemainingItem());
        assertSame(pearl, pearls.getCraftingRemainingItem().m_41720_());

        ServerPlayer player = TestWorld.player();
        Item record = item("dorvovo:akashic_record");
        // With two records in hand, one use leaves one, so each use consumes one record.
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(record, 2));
        record.m_7203_(TestWorld.level(), player, InteractionHand.MAIN_HAND);
        assertEquals(1, player.m_21120_(InteractionHand.MAIN_HAND).m_41613_());
        // Each aspect in the catalog reaches 999 in the player's knowledge snapshot.
        for (Aspect aspect : TCAspects.catalog().all())
            assertEquals(999, KnowledgeSavedData.get(server).snapshot(player.m_20148_()).orElseThrow().pool(aspect));

        // With the group off, another use leaves the count at 1.
        RevivalFeatures.Group.AVARITIA.option().set(false);
        try {
            record.m_7203_(TestWorld.level(), player, InteractionHand.MAIN_HAND);
            assertEquals(1, player.m_21120_(InteractionHand.MAIN_HAND).m_41613_());
        } finally {
            RevivalFeatures.Group.AVARITIA.option().set(true);
        }
    }

    @Test
    void infinityWandRefillsPrimals() {
        ItemStack wand = AvaritiaCompat.wand();
        CastingWandItem item = (CastingWandItem) wand.m_41720_();
        // The wand from AvaritiaCompat.wand() holds up to 9,999,999 vis per aspect.
        assertEquals(9_999_999, item.capacity(wand));
        Aspect primal = TCAspects.catalog().primals().get(0);
        // While the group is off, the rod update leaves the first primal at 0; with the group on,
        // the next update fills every primal to the full 9,999,999.
        RevivalFeatures.Group.AVARITIA.option().set(false);
        WandRod.update("dorvovo:infinity", wand, TestWorld.player());
        assertEquals(0, item.vis(wand, primal));
        RevivalFeatures.Group.AVARITIA.option().set(true);
        WandRod.update("dorvovo:infinity", wand, TestWorld.player());
        for (Aspect aspect : TCAspects.catalog().primals())
            assertEquals(9_999_999, item.vis(wand, aspect));
    }

    @Test
    void infinityCatalystNeedsPearlWhileCatalystGroupOn() {
        // Avaritia's catalyst recipe, as its data would give it to the serializer
        Recipe<?> catalyst = ForgeRegistries.RECIPE_SERIALIZERS.getValue(new ResourceLocation("avaritia", "extreme_shapeless")).m_6729_(new ResourceLocation("avaritia", "infinity_catalyst"),
                JsonParser.parseString("{\"ingredients\": [{\"item\": \"avaritia:infinity_ingot\"}], \"result\": {\"item\": \"avaritia:infinity_catalyst\"}}").getAsJsonObject());
        // Captured before the lifecycle runs; the size checks read this same list, so the pearl is
        // expected to be added and removed in place.
        List<Ingredient> ingredients = catalyst.m_7527_();
        RecipeManager manager = server.m_129894_();
        List<Recipe<?>> recipes = new ArrayList<>(manager.m_44051_());
        recipes.add(catalyst);
        manager.m_44024_(recipes);
        ItemStack pearl = new ItemStack(item("dorvovo:extremely_primordial_pearl"));

        RevivalFeatures.Group.AVARITIA_CATALYST.option().set(true);
        // Two runs still give exactly 2 ingredients, so repeating the lifecycle does not add a
        // second pearl.
        FeatureRecipeLifecycle.apply(manager, server.m_206579_());
        FeatureRecipeLifecycle.apply(manager, server.m_206579_());
        assertEquals(2, ingredients.size());
        assertTrue(ingredients.get(1).test(pearl));

        // With the group off, the list is back to the single ingot, which rejects the pearl.
        RevivalFeatures.Group.AVARITIA_CATALYST.option().set(false);
        FeatureRecipeLifecycle.apply(manager, server.m_206579_());
        assertEquals(1, ingredients.size());
        assertFalse(ingredients.get(0).test(pearl));
    }

    @Test
    void oldThaumicFuturesIdsRemapToDorvovo() {
        // Two missing item ids under the old thaumicfutures namespace.
        MissingMappingsEvent event = new MissingMappingsEvent(ForgeRegistries.Keys.ITEMS, List.of(
                new ResourceLocation("thaumicfutures", "akashic_record"), new ResourceLocation("thaumicfutures", "ancient_matrix")));
        MinecraftForge.EVENT_BUS.post(event);
        List<MissingMappingsEvent.Mapping<Item>> mappings = event.getAllMappings(ForgeRegistries.Keys.ITEMS);
        // akashic_record maps to the dorvovo item, while ancient_matrix is left at DEFAULT.
        assertSame(item("dorvovo:akashic_record"), mappings.get(0).getTarget());
        assertEquals(MissingMappingsEvent.Action.DEFAULT, mappings.get(1).getAction());
    }
}
