/*
 * Checks the feature-group toggles from several sides: item use through the right-click event,
 * recipe enablement, the registered recipe and loot conditions, research visibility and research
 * prerequisites. Each test flips options on the one shared server and sets them back in a finally
 * block, because the started server and its option values last for the whole JVM. The condition
 * helpers read the conditions through the serializers registered with Forge and the game, so they
 * test what a datapack would get.
 */
package dorvovo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.google.gson.JsonObject;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraft.world.level.storage.loot.predicates.LootItemConditionType;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.crafting.CraftingHelper;
import net.minecraftforge.common.crafting.conditions.ICondition;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import tc4revival.content.TCItems;

import thaumcraft.api.config.FeatureRecipes;
import thaumcraft.api.research.ResearchCategories;
import thaumcraft.api.research.ResearchPrerequisites;

import dorvovo.RevivalFeatures.Group;

class RevivalFeaturesTest {
    static ServerPlayer player;

    @BeforeAll
    static void start() {
        TestWorld.start();
        player = TestWorld.player();
    }

    static boolean used(ItemStack stack) {
        player.m_21008_(InteractionHand.MAIN_HAND, stack);
        // post returns true when a listener cancelled the event, so the negation is true when the
        // item use went through.
        return !MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickItem(player, InteractionHand.MAIN_HAND));
    }

    static JsonObject group(String name) {
        JsonObject json = new JsonObject();
        json.addProperty("group", name);
        return json;
    }

    static boolean recipeCondition(String group) {
        // Looks up the condition serializer registered as dorvovo:feature, reads it from JSON
        // holding just the group name and tests it with the empty context.
        return CraftingHelper.getConditions().get(new ResourceLocation("dorvovo", "feature")).read(group(group)).test(ICondition.IContext.EMPTY);
    }

    static boolean lootCondition(String group) {
        LootItemConditionType type = ForgeRegistry.of(Registries.f_256976_).getValue(new ResourceLocation("dorvovo", "feature"));
        // Deserializes the loot condition from the same JSON with a null context and tests it with
        // a null loot context, so the result should rest only on the group toggle.
        return ((LootItemCondition) type.m_79331_().m_7561_(group(group), null)).test(null);
    }

    @Test
    void groupToggleGatesItemUseRecipesLootAndResearch() {
        ItemStack compass = new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation("dorvovo", "sinister_compass")));
        ResourceLocation recipe = new ResourceLocation("dorvovo", "arcane/sinister_compass");
        try {
            assertTrue(used(compass));
            assertTrue(FeatureRecipes.enabled(recipe));
            assertTrue(recipeCondition("COMPASSES"));
            assertTrue(lootCondition("COMPASSES"));
            assertTrue(ResearchCategories.enabled("dorvovo:SINISTER_COMPASS"));
            Group.COMPASSES.option().set(false);
            assertFalse(used(compass));
            // The primordial pearl stays usable, so turning off the compass group blocks only that
            // group's items.
            assertTrue(used(new ItemStack(TCItems.PRIMORDIAL_PEARL.get())));
            assertFalse(FeatureRecipes.enabled(recipe));
            assertFalse(recipeCondition("COMPASSES"));
            assertFalse(lootCondition("COMPASSES"));
            assertFalse(ResearchCategories.enabled("dorvovo:SINISTER_COMPASS"));
            // Research outside the compass group stays enabled.
            assertTrue(ResearchCategories.enabled("thaumcraft:ALUMENTUM"));
            // Once the compass group is off, resolve removes the disabled SINISTER_COMPASS from
            // both parent lists. That leaves NITOR as the one regular parent and the second list
            // empty.
            assertEquals(new ResearchPrerequisites.Parents(List.of("thaumcraft:NITOR"), List.of()),
                    ResearchPrerequisites.resolve("dorvovo:PRIMAL_COMPASS", null, new ResearchPrerequisites.Parents(
                            List.of("dorvovo:SINISTER_COMPASS", "thaumcraft:NITOR"), List.of("dorvovo:SINISTER_COMPASS"))));
        } finally {
            Group.COMPASSES.option().set(true);
        }
    }

    @Test
    void dependentAndSharedGatesFollowEveryGroupTheyNeed() {
        try {
            // The finally sets ATM_CERTIFICATE back to false. The certificate's recipe and
            // research stay off until ATM_STORAGE is also on, so one gate can need two groups.
            Group.ATM_CERTIFICATE.option().set(true);
            Group.ATM_STORAGE.option().set(false);
            assertFalse(FeatureRecipes.enabled(new ResourceLocation("dorvovo", "atm/thaumaturge_certificate")));
            assertFalse(ResearchCategories.enabled("dorvovo:THAUMATURGE_CERTIFICATE"));
            Group.ATM_STORAGE.option().set(true);
            assertTrue(FeatureRecipes.enabled(new ResourceLocation("dorvovo", "atm/thaumaturge_certificate")));
            assertTrue(ResearchCategories.enabled("dorvovo:THAUMATURGE_CERTIFICATE"));

            // With CROPS off the fragments recipe is still enabled. Turning off PRODUCTIVE_BEES as
            // well disables it, so the recipe stays on while either group is on.
            ResourceLocation fragments = new ResourceLocation("dorvovo", "collab/primordial_pearl_from_fragments");
            Group.CROPS.option().set(false);
            assertTrue(FeatureRecipes.enabled(fragments));
            Group.PRODUCTIVE_BEES.option().set(false);
            assertFalse(FeatureRecipes.enabled(fragments));

            // With SOUL off, the soul core binding recipe stays enabled while the SOUL_CORE and
            // ESSENTIA_SWITCH research go off. ARCANE_MOTOR stays on, so recipe gates and research
            // gates can follow different groups.
            Group.SOUL.option().set(false);
            assertTrue(FeatureRecipes.enabled(new ResourceLocation("dorvovo", "soul_core_binding")));
            assertFalse(ResearchCategories.enabled("dorvovo:SOUL_CORE"));
            assertFalse(ResearchCategories.enabled("dorvovo:ESSENTIA_SWITCH"));
            assertTrue(ResearchCategories.enabled("dorvovo:ARCANE_MOTOR"));
        } finally {
            for (Group group : List.of(Group.CROPS, Group.PRODUCTIVE_BEES, Group.SOUL, Group.ATM_STORAGE)) group.option().set(true);
            Group.ATM_CERTIFICATE.option().set(false);
        }
    }

    @Test
    void avaritiaWandPartsAreBlockedWithoutAvaritia() {
        ItemStack wand = new ItemStack(TCItems.CASTING_WAND.get());
        assertTrue(used(wand));
        // Setting the wand's rod tag to the infinity rod blocks the same wand, because this start
        // has no Avaritia loaded.
        wand.m_41784_().m_128359_("rod", "dorvovo:infinity");
        assertFalse(used(wand));
    }
}
