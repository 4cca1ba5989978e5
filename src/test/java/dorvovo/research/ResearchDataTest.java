/*
 * Exercises the research data steps. ResearchDataContributors.apply in the BEFORE_ADDITIONS phase
 * filters pages and research by loaded mods and registered items. ResearchLayout gives each node a
 * display cell. Enchantments from another namespace get generated infusion recipes, book pages, a
 * research marker on login and language keys. Three enchantments are registered under othermod
 * once before any test, and the server returned by TestWorld.start is shared by all tests.
 */
package dorvovo.research;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.OnDatapackSyncEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import tc4revival.aspect.TCAspects;
import tc4revival.content.InfusionRecipe;
import tc4revival.research.KnowledgeSavedData;

import thaumcraft.api.research.ResearchDataContributors;

import dorvovo.TestWorld;
import dorvovo.mixin.DynamicResearchLanguageMixin;

class ResearchDataTest {
    private static final Enchantment FROST = new Enchantment(Enchantment.Rarity.RARE, EnchantmentCategory.WEAPON, new EquipmentSlot[0]) {};
    /**
     * HEX differs from FROST in rarity and in overriding m_6589_ to return true, and the third
     * test expects its cost to use alienis instead of telum.
     */
    private static final Enchantment HEX = new Enchantment(Enchantment.Rarity.COMMON, EnchantmentCategory.WEAPON, new EquipmentSlot[0]) {
        @Override public boolean m_6589_() { return true; }
    };
    private static MinecraftServer server;

    @BeforeAll
    static void start() {
        server = TestWorld.start();
        ForgeRegistries.ENCHANTMENTS.register(new ResourceLocation("othermod", "frost"), FROST);
        ForgeRegistries.ENCHANTMENTS.register(new ResourceLocation("othermod", "hex"), HEX);
        // kept is registered so the third test can give it a hand-written recipe before generation
        // runs.
        ForgeRegistries.ENCHANTMENTS.register(new ResourceLocation("othermod", "kept"), new Enchantment(Enchantment.Rarity.RARE, EnchantmentCategory.WEAPON, new EquipmentSlot[0]) {});
    }

    private static InfusionRecipe enchanting(String name) {
        // Generated recipes use the id dorvovo:enchantment/<namespace>/<path>, and orElseThrow
        // fails the test if none was made.
        return (InfusionRecipe) server.m_129894_().m_44043_(new ResourceLocation("dorvovo", "enchantment/othermod/" + name)).orElseThrow();
    }

    @Test
    void entriesNeedTheirItemsAndOneOfTheirModsAndTheLayoutNeverStacksNodes() {
        JsonObject source = JsonParser.parseString("""
                {"categories": [], "recipes": [], "pages": [
                    {"key": "ITEMS", "omniverse_items": ["thaumcraft:primordial_pearl", "othermod:missing"]},
                    {"key": "ANY_NONE", "omniverse_requires_any": []},
                    {"key": "ANY", "omniverse_requires_any": ["botania", "thaumcraft"], "omniverse_items": ["thaumcraft:primordial_pearl"]}]}
                """).getAsJsonObject();
        JsonArray pages = ResearchDataContributors.apply(ResearchDataContributors.Phase.BEFORE_ADDITIONS, source).getAsJsonArray("pages");
        // ITEMS names othermod:missing, which is not registered, and ANY_NONE has an empty any-of
        // list. Only ANY, which has a loaded mod among botania and thaumcraft, survives.
        assertEquals(1, pages.size());
        assertEquals("ANY", pages.get(0).getAsJsonObject().get("key").getAsString());

        JsonArray research = new JsonArray();
        // Seventeen nodes form a binary tree, because the parent of node i is (i - 1) / 2 with
        // integer division: N5 and N6 both hang under N2. N0 to N10 are in group big and N11 to
        // N16 in small.
        for (int i = 0; i < 17; i++) {
            JsonObject node = new JsonObject();
            node.addProperty("key", "N" + i);
            node.addProperty("omniverse_layout_group", i < 11 ? "big" : "small");
            node.add("parents", JsonParser.parseString(i == 0 ? "[]" : "[\"N" + (i - 1) / 2 + "\"]"));
            research.add(node);
        }
        JsonObject category = new JsonObject();
        category.addProperty("key", "DORVOVO");
        category.add("research", research);
        JsonArray categories = new JsonArray();
        categories.add(category);
        ResearchLayout.apply(categories);
        Set<String> cells = new HashSet<>();
        for (JsonElement node : research)
            assertTrue(cells.add(node.getAsJsonObject().get("displayColumn") + "," + node.getAsJsonObject().get("displayRow")), node.toString());
    }

    @Test
    void researchIsFilteredByLoadedModsLaidOutAndGetsEnchantmentPages() {
        JsonObject source = JsonParser.parseString("""
                {"categories": [{"key": "DORVOVO", "research": [
                    {"key": "A", "parents": []},
                    {"key": "B", "parents": ["A"], "omniverse_requires": ["create"]},
                    {"key": "CONVENIENTTUBES", "parents": ["A", "ALCHEMICALBRASS"]},
                    {"key": "C", "parents": ["A"]}]}],
                 "pages": [{"key": "dorvovo:UNIVERSAL_ENCHANTMENTS", "pages": [{"id": "dorvovo:UNIVERSAL_ENCHANTMENTS/recipe/gone/old"}]},
                    {"key": "X", "omniverse_requires_any": ["botania"], "pages": []}],
                 "recipes": [{"data": {"ingredients": {}}, "omniverse_certificate": {"components": [
                    {"ingredient": {"item": "minecraft:paper", "count": 4}}]}}]}
                """).getAsJsonObject();
        JsonObject result = ResearchDataContributors.apply(ResearchDataContributors.Phase.BEFORE_ADDITIONS, source);

        JsonArray research = result.getAsJsonArray("categories").get(0).getAsJsonObject().getAsJsonArray("research");
        // B, which requires create, is dropped, and the others keep their order. CONVENIENTTUBES
        // loses ALCHEMICALBRASS, which is not a node here, from its parents.
        assertEquals(3, research.size());
        JsonObject tubes = research.get(1).getAsJsonObject();
        assertEquals("CONVENIENTTUBES", tubes.get("key").getAsString());
        assertEquals(JsonParser.parseString("[\"A\"]"), tubes.get("parents"));
        Map<String, String> cells = new HashMap<>();
        for (JsonElement node : research)
            cells.put(node.getAsJsonObject().get("key").getAsString(), node.getAsJsonObject().get("displayColumn") + "," + node.getAsJsonObject().get("displayRow"));
        // A stays at the origin and its two remaining children are placed diagonally at -2,-2 and
        // 2,2.
        assertEquals(Map.of("A", "0,0", "C", "-2,-2", "CONVENIENTTUBES", "2,2"), cells);

        JsonArray pages = result.getAsJsonArray("pages");
        // X needs botania and is dropped. The enchantment page holds 3 entries, as many as the
        // othermod enchantments registered above, and the first is a generated reference to the
        // frost recipe.
        assertEquals(1, pages.size());
        JsonArray enchantmentPages = pages.get(0).getAsJsonObject().getAsJsonArray("pages");
        assertEquals(3, enchantmentPages.size());
        assertEquals(JsonParser.parseString("""
                {"type": "INFUSION_ENCHANTMENT", "id": "dorvovo:UNIVERSAL_ENCHANTMENTS/recipe/othermod/frost",
                  "recipe": {"kind": "reference", "class": "modern", "keys": ["dorvovo:enchantment/othermod/frost"]}}
                """), enchantmentPages.get(0));

        JsonObject data = result.getAsJsonArray("recipes").get(0).getAsJsonObject().getAsJsonObject("data");
        // The certificate data gets one aspect entry per catalog aspect, and the paper component
        // of count 4 becomes a single stack element of count 1.
        assertEquals(TCAspects.catalog().all().size(), data.getAsJsonArray("aspects").size());
        assertEquals(JsonParser.parseString("[{\"kind\": \"stack\", \"stack\": {\"item\": \"minecraft:paper\", \"count\": 1}}]"),
                data.getAsJsonObject("ingredients").get("elements"));
    }

    @Test
    void thirdPartyEnchantmentsGetRecipesResearchAndNames() throws Exception {
        ResourceLocation kept = new ResourceLocation("dorvovo", "enchantment/othermod/kept");
        // A hand-written recipe with research DATAPACK is loaded under kept's generated id before
        // the sync event. The later check that kept still reports DATAPACK shows generation leaves
        // an existing recipe in place.
        server.m_129894_().m_44024_(List.of(new InfusionRecipe(kept, JsonParser.parseString("{\"research\": \"DATAPACK\"}").getAsJsonObject())));
        // A null player in OnDatapackSyncEvent means a sync to the whole player list, and the
        // recipe checks below rely on the listeners that run on it.
        MinecraftForge.EVENT_BUS.post(new OnDatapackSyncEvent(server.m_6846_(), null));
        InfusionRecipe recipe = enchanting("frost");
        assertEquals(20, recipe.aspects().amount(TCAspects.catalog().require("telum")));
        assertEquals(16, recipe.aspects().amount(TCAspects.catalog().require("cognitio")));
        assertEquals(UniversalEnchantments.RESEARCH, recipe.research());
        assertEquals(12, enchanting("hex").aspects().amount(TCAspects.catalog().require("alienis")));
        assertEquals(0, enchanting("hex").aspects().amount(TCAspects.catalog().require("telum")));
        assertEquals("DATAPACK", enchanting("kept").research());

        ServerPlayer learned = TestWorld.player(), fresh = TestWorld.player();
        KnowledgeSavedData knowledge = KnowledgeSavedData.get(server);
        // update gets a bound function that always returns 0 and a change to apply. learned
        // remembers the frost enchant research and fresh only an unrelated key, so after login
        // only learned carries UniversalEnchantments.RESEARCH.
        knowledge.update(learned.m_20148_(), bound -> 0, k -> k.rememberResearch("dorvovo:ENCHANT/othermod/frost"));
        knowledge.update(fresh.m_20148_(), bound -> 0, k -> k.rememberResearch("OTHER"));
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(learned));
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(fresh));
        assertTrue(knowledge.snapshot(learned.m_20148_()).orElseThrow().researchMarkers().contains(UniversalEnchantments.RESEARCH));
        assertFalse(knowledge.snapshot(fresh.m_20148_()).orElseThrow().researchMarkers().contains(UniversalEnchantments.RESEARCH));

        Method has = DynamicResearchLanguageMixin.class.getDeclaredMethod("omniverse$has", String.class, CallbackInfoReturnable.class);
        has.setAccessible(true);
        // The hook runs on an empty anonymous subclass of the mixin, because it is invoked as an
        // instance method.
        DynamicResearchLanguageMixin mixin = new DynamicResearchLanguageMixin() {};
        for (String key : new String[] {"tc.research_name.dorvovo:ENCHANT/othermod/frost", "tc.research_text.dorvovo:ENCHANT/othermod/ice",
                "tc.research_name.other:ENCHANT/othermod/frost", "tc.research_text.dorvovo:ENCHANT//frost"}) {
            // Each callback starts cancellable with the value false.
            CallbackInfoReturnable<Boolean> callback = new CallbackInfoReturnable<>("has", true, false);
            has.invoke(mixin, key, callback);
            // Only the frost name key should be reported present. ice is not a registered
            // enchantment, other: is the wrong namespace, and the last key has an empty namespace
            // segment.
            assertEquals(key.endsWith("dorvovo:ENCHANT/othermod/frost"), callback.getReturnValue(), key);
        }
    }
}
