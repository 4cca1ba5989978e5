package dorvovo.compat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.NonNullList;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.RecipeSerializer;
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
import dorvovo.mixin.AvaritiaRecipesMixin;

class AvaritiaCompatTest {
    private static MinecraftServer server;

    @BeforeAll
    static void start() {
        server = TestWorld.start("avaritia");
        for (String material : new String[] {"infinity_ingot", "crystal_matrix_ingot", "neutronium_ingot", "crystal_matrix", "infinity_catalyst"})
            ForgeRegistries.ITEMS.register(new ResourceLocation("avaritia", material), new Item(new Item.Properties()));
    }

    private static Item item(String id) {
        return ForgeRegistries.ITEMS.getValue(new ResourceLocation(id));
    }

    @Test
    @SuppressWarnings("unchecked")
    void wandTemplateBecomesInstalledExtremeRecipe() throws Exception {
        ResourceLocation wand = new ResourceLocation("dorvovo", "collab/infinity_wand");
        Map<ResourceLocation, JsonElement> input = new LinkedHashMap<>();
        input.put(wand, TestWorld.recipeJson("collab/infinity_wand"));
        input.put(new ResourceLocation("minecraft", "stick"), new JsonObject());
        Method hook = AvaritiaRecipesMixin.class.getDeclaredMethod("omniverse$avaritiaWand", Map.class);
        hook.setAccessible(true);
        AvaritiaRecipesMixin mixin = new AvaritiaRecipesMixin() {};

        Map<ResourceLocation, JsonElement> none = (Map<ResourceLocation, JsonElement>) hook.invoke(mixin, input);
        assertFalse(none.containsKey(wand));
        assertTrue(none.containsKey(new ResourceLocation("minecraft", "stick")));
        assertTrue(input.containsKey(wand));

        ForgeRegistries.RECIPE_SERIALIZERS.register(new ResourceLocation("avaritia", "shaped_table"), new RecipeSerializer<>() {});
        JsonObject recipe = ((Map<ResourceLocation, JsonElement>) hook.invoke(mixin, input)).get(wand).getAsJsonObject();
        assertEquals("avaritia:shaped_table", recipe.get("type").getAsString());
        JsonObject condition = recipe.getAsJsonArray("conditions").get(0).getAsJsonObject();
        assertEquals("forge:mod_loaded", condition.get("type").getAsString());
        assertEquals("avaritia", condition.get("modid").getAsString());
        assertEquals("avaritia:neutronium_ingot", recipe.getAsJsonObject("key").getAsJsonObject("N").get("item").getAsString());
    }

    @Test
    void akashicRecordTeachesEveryAspectAndPearlStays() {
        Item pearl = item("dorvovo:extremely_primordial_pearl");
        ItemStack pearls = new ItemStack(pearl, 1);
        assertTrue(pearls.hasCraftingRemainingItem());
        assertSame(pearl, pearls.getCraftingRemainingItem().m_41720_());

        ServerPlayer player = TestWorld.player();
        Item record = item("dorvovo:akashic_record");
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(record, 2));
        record.m_7203_(TestWorld.level(), player, InteractionHand.MAIN_HAND);
        assertEquals(1, player.m_21120_(InteractionHand.MAIN_HAND).m_41613_());
        for (Aspect aspect : TCAspects.catalog().all())
            assertEquals(999, KnowledgeSavedData.get(server).snapshot(player.m_20148_()).orElseThrow().pool(aspect));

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
        assertEquals(9_999_999, item.capacity(wand));
        Aspect primal = TCAspects.catalog().primals().get(0);
        RevivalFeatures.Group.AVARITIA.option().set(false);
        WandRod.update("dorvovo:infinity", wand, TestWorld.player());
        assertEquals(0, item.vis(wand, primal));
        RevivalFeatures.Group.AVARITIA.option().set(true);
        WandRod.update("dorvovo:infinity", wand, TestWorld.player());
        for (Aspect aspect : TCAspects.catalog().primals())
            assertEquals(9_999_999, item.vis(wand, aspect));
    }

    record Catalyst(ResourceLocation id, NonNullList<Ingredient> ingredients, RecipeSerializer<?> serializer) implements Recipe<Container> {
        @Override public ResourceLocation m_6423_() { return id; }
        @Override public NonNullList<Ingredient> m_7527_() { return ingredients; }
        @Override public RecipeSerializer<?> m_7707_() { return serializer; }
        @Override public ItemStack m_8043_(RegistryAccess registries) { return new ItemStack(item("avaritia:infinity_catalyst")); }
    }

    @Test
    void infinityCatalystNeedsPearlWhileCatalystGroupOn() {
        RecipeSerializer<?> shapeless = new RecipeSerializer<>() {};
        ForgeRegistries.RECIPE_SERIALIZERS.register(new ResourceLocation("avaritia", "extreme_shapeless"), shapeless);
        NonNullList<Ingredient> ingredients = NonNullList.m_122779_();
        ingredients.add(Ingredient.m_43929_(item("avaritia:infinity_ingot")));
        RecipeManager manager = server.m_129894_();
        List<Recipe<?>> recipes = new ArrayList<>(manager.m_44051_());
        recipes.add(new Catalyst(new ResourceLocation("avaritia", "infinity_catalyst"), ingredients, shapeless));
        manager.m_44024_(recipes);
        ItemStack pearl = new ItemStack(item("dorvovo:extremely_primordial_pearl"));

        RevivalFeatures.Group.AVARITIA_CATALYST.option().set(true);
        FeatureRecipeLifecycle.apply(manager, server.m_206579_());
        FeatureRecipeLifecycle.apply(manager, server.m_206579_());
        assertEquals(2, ingredients.size());
        assertTrue(ingredients.get(1).test(pearl));

        RevivalFeatures.Group.AVARITIA_CATALYST.option().set(false);
        FeatureRecipeLifecycle.apply(manager, server.m_206579_());
        assertEquals(1, ingredients.size());
        assertFalse(ingredients.get(0).test(pearl));
    }

    @Test
    void oldThaumicFuturesIdsRemapToDorvovo() {
        MissingMappingsEvent event = new MissingMappingsEvent(ForgeRegistries.Keys.ITEMS, List.of(
                new ResourceLocation("thaumicfutures", "akashic_record"), new ResourceLocation("thaumicfutures", "ancient_matrix")));
        MinecraftForge.EVENT_BUS.post(event);
        List<MissingMappingsEvent.Mapping<Item>> mappings = event.getAllMappings(ForgeRegistries.Keys.ITEMS);
        assertSame(item("dorvovo:akashic_record"), mappings.get(0).getTarget());
        assertEquals(MissingMappingsEvent.Action.DEFAULT, mappings.get(1).getAction());
    }
}
