/*
 * Checks that the UNIVERSAL feature builds dorvovo:universal recipes from forge ore, ingot,
 * nugget, dust and cluster tags on datapack sync. Items from another namespace are registered and
 * bound to those tags once, then each test replaces the recipe list and posts a sync, which makes
 * the feature regenerate its recipes. The first test covers gating, the tinted, named tin cluster
 * and its smelting and transmutation recipes. The second covers product naming from an existing
 * smelting recipe, a mod's own zinc cluster, and brick having no transmutation.
 */
package dorvovo.content;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.SpriteContents;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CookingBookCategory;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.SmeltingRecipe;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.OnDatapackSyncEvent;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import tc4revival.aspect.AspectAmounts;
import tc4revival.aspect.TCAspects;
import tc4revival.content.CrucibleRecipe;

import dorvovo.RevivalFeatures;
import dorvovo.TestWorld;

class UniversalClusterTest {
    private static MinecraftServer server;
    /**
     * Its display name is overridden to "Tin Ingot"; the same item is the smelting output and the
     * model key for the tint check.
     */
    private static final Item INGOT = new Item(new Item.Properties()) {
        @Override public Component m_41466_() { return Component.m_237113_("Tin Ingot"); }
    };
    private static final Item LEAD_ORE = new Item(new Item.Properties()), ZINC_CLUSTER = new Item(new Item.Properties()),
            SMELTED_LEAD = new Item(new Item.Properties());

    @BeforeAll
    static void start() {
        server = TestWorld.start();
        Item nugget = item("tin_nugget", new Item(new Item.Properties()));
        item("smelted_lead", SMELTED_LEAD);
        // Tags are bound directly on the vanilla registry behind the Forge one, each tag holding
        // exactly one registered item.
        Registry<Item> items = ((ForgeRegistry<Item>) ForgeRegistries.ITEMS).getVanillaRegistry();
        items.m_203652_(Map.of(
                tag("ores/tin"), List.of(items.m_263177_(item("tin_ore", new Item(new Item.Properties())))),
                tag("ingots/tin"), List.of(items.m_263177_(item("tin_ingot", INGOT))),
                tag("nuggets/tin"), List.of(items.m_263177_(nugget)),
                tag("ores/lead"), List.of(items.m_263177_(item("lead_ore", LEAD_ORE))),
                tag("ingots/lead"), List.of(items.m_263177_(item("lead_ingot", new Item(new Item.Properties())))),
                tag("ores/zinc"), List.of(items.m_263177_(item("zinc_ore", new Item(new Item.Properties())))),
                tag("dusts/zinc"), List.of(items.m_263177_(item("zinc_dust", new Item(new Item.Properties())))),
                tag("clusters/zinc"), List.of(items.m_263177_(item("zinc_cluster", ZINC_CLUSTER))),
                tag("ingots/brick"), List.of(items.m_263177_(item("brick_ingot", new Item(new Item.Properties()))))));
    }

    /**
     * Registers the item under the othermod namespace and returns it, so registration and tag
     * binding fit in one expression.
     */
    private static Item item(String name, Item item) {
        ForgeRegistries.ITEMS.register(new ResourceLocation("othermod", name), item);
        return item;
    }

    private static TagKey<Item> tag(String path) {
        return ItemTags.create(new ResourceLocation("forge", path));
    }

    private static Recipe<?> recipe(String path) {
        // Looks a generated recipe up by path under dorvovo:universal, giving null when it does
        // not exist.
        return server.m_129894_().m_44043_(new ResourceLocation("dorvovo", "universal/" + path)).orElse(null);
    }

    private static void sync() {
        // Posting the sync event with no player is what makes the generated recipes appear in the
        // manager.
        MinecraftForge.EVENT_BUS.post(new OnDatapackSyncEvent(server.m_6846_(), null));
    }

    @Test
    void oresBecomeTintedNamedClustersAndIngotsMultiply() {
        // Empties the recipe list so this test starts without the lead smelting recipe the other
        // test installs.
        server.m_129894_().m_44024_(List.of());
        RevivalFeatures.Group.UNIVERSAL.option().set(false);
        sync();
        // With the option off, a sync produces no tin cluster recipe; turning it on and syncing
        // again does.
        assertEquals(null, recipe("clusters/tin"));
        RevivalFeatures.Group.UNIVERSAL.option().set(true);
        sync();

        CrucibleRecipe clusters = (CrucibleRecipe) recipe("clusters/tin");
        ItemStack cluster = clusters.assemble(null, RegistryAccess.f_243945_);
        assertEquals(2, cluster.m_41613_());
        assertEquals("tin", cluster.m_41783_().m_128461_("Material"));
        // The crucible cost is 2 metallum and 2 ordo, compared as views.
        assertEquals(new AspectAmounts().add(TCAspects.catalog().require("metallum"), 2).add(TCAspects.catalog().require("ordo"), 2).view(), clusters.aspects().view());
        SmeltingRecipe smelting = (SmeltingRecipe) recipe("smelting/tin");
        assertTrue(smelting.m_5818_(new SimpleContainer(cluster.m_255036_(1)), null));
        // A cluster whose Material is lead does not match the tin smelting recipe, even though it
        // is built from the tin ingot.
        assertFalse(smelting.m_5818_(new SimpleContainer(UniversalClusterItem.of("lead", new ItemStack(INGOT))), null));
        assertEquals(2, smelting.m_8043_(null).m_41613_());
        assertEquals(INGOT, smelting.m_8043_(null).m_41720_());
        CrucibleRecipe transmutation = (CrucibleRecipe) recipe("transmutation/tin");
        // Transmutation yields 3 items for 9 vitreus and 18 metallum.
        assertEquals(3, transmutation.assemble(null, null).m_41613_());
        assertEquals(9, transmutation.aspects().amount(TCAspects.catalog().require("vitreus")));
        assertEquals(18, transmutation.aspects().amount(TCAspects.catalog().require("metallum")));

        Component name = cluster.m_41720_().m_7626_(cluster);
        // The cluster's name is a translatable text whose only argument is "Tin".
        assertArrayEquals(new Object[] {"Tin"}, ((TranslatableContents) name.m_214077_()).m_237523_());

        // The particle sprite of the ingot's model is two pixels wide; layer 0 of the cluster is
        // tinted 0xBB0C0C from it, while layer 1 stays white.
        TextureAtlasSprite sprite = new TextureAtlasSprite(new SpriteContents(2, 1), new int[] {0xFF0000C8, 0xFF646464});
        Minecraft.getInstance().getItemRenderer().models.put(INGOT, new BakedModel() {
            @Override public TextureAtlasSprite getParticleIcon() { return sprite; }
        });
        assertEquals(0xBB0C0C, Minecraft.getInstance().getItemColors().getColor(cluster, 0));
        assertEquals(0xFFFFFFFF, Minecraft.getInstance().getItemColors().getColor(cluster, 1));
    }

    @Test
    void smeltingNamesTheProductNativeClustersNeedNoSmeltingAndNonMetalsDoNotTransmute() {
        // Installs a smelting recipe from lead ore to a distinct item, so the lead cluster records
        // that item as its Product.
        server.m_129894_().m_44024_(List.of(new SmeltingRecipe(new ResourceLocation("othermod", "smelt_lead"), "",
                CookingBookCategory.MISC, Ingredient.m_43929_(LEAD_ORE), new ItemStack(SMELTED_LEAD), 0, 200)));
        sync();
        ItemStack lead = ((CrucibleRecipe) recipe("clusters/lead")).assemble(null, null);
        assertEquals("othermod:smelted_lead", lead.m_41783_().m_128461_("Product"));
        // Zinc already has a tagged cluster item, so its cluster recipe yields that item and no
        // smelting recipe is generated for zinc.
        assertEquals(ZINC_CLUSTER, ((CrucibleRecipe) recipe("clusters/zinc")).assemble(null, null).m_41720_());
        assertEquals(null, recipe("smelting/zinc"));
        assertTrue(recipe("transmutation/lead") != null);
        // Lead gets a transmutation recipe but the brick ingot does not.
        assertEquals(null, recipe("transmutation/brick"));
    }
}
