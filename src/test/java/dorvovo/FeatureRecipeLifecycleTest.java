/*
 * Checks that the start and datapack sync events each generate one infusion recipe for every
 * enchantment from another namespace. A repeated sync must not duplicate that recipe, and a sync
 * must restore it if it was removed. With the enchantments feature turned off, a sync must add no
 * recipe for a newly registered enchantment. The test registers its own enchantments and posts the
 * lifecycle events by hand.
 */
package dorvovo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.OnDatapackSyncEvent;
import net.minecraftforge.event.server.ServerAboutToStartEvent;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import tc4revival.aspect.TCAspects;
import tc4revival.content.InfusionRecipe;

class FeatureRecipeLifecycleTest {
    static MinecraftServer server;

    @BeforeAll
    static void start() {
        server = TestWorld.start();
    }

    static void enchantment(String id, EnchantmentCategory category) {
        // The anonymous enchantment uses no equipment slots. Its id and category are what the test
        // varies, and the WEAPON one is expected to cost 20 telum.
        ForgeRegistries.ENCHANTMENTS.register(id, new Enchantment(Enchantment.Rarity.RARE, category, new EquipmentSlot[0]) {});
    }

    static void sync() {
        // A null player posts the sync the way Forge does after a reload for all players, rather
        // than for one joining player.
        MinecraftForge.EVENT_BUS.post(new OnDatapackSyncEvent(server.m_6846_(), null));
    }

    @Test
    void startAndSyncAddOneInfusionRecipePerModdedEnchantment() {
        RecipeManager manager = server.m_129894_();
        ResourceLocation id = new ResourceLocation("dorvovo", "enchantment/testmod/zap");
        enchantment("testmod:zap", EnchantmentCategory.WEAPON);
        MinecraftForge.EVENT_BUS.post(new ServerAboutToStartEvent(server));
        InfusionRecipe recipe = (InfusionRecipe) manager.m_44043_(id).orElseThrow();
        assertEquals("dorvovo:UNIVERSAL_ENCHANTMENTS", recipe.research());
        assertEquals(5, recipe.plan(null).instability());
        assertEquals(20, recipe.aspects().amount(TCAspects.catalog().require("telum")));
        // The recipe count is taken after the start, so the sync that follows must find the recipe
        // already there and add nothing.
        int count = manager.m_44051_().size();
        sync();
        assertEquals(count, manager.m_44051_().size());

        // Replacing the recipe set with everything except the generated recipe mimics a reload
        // that dropped it, and the next sync has to put it back.
        manager.m_44024_(manager.m_44051_().stream().filter(r -> !r.m_6423_().equals(id)).toList());
        sync();
        assertTrue(manager.m_44043_(id).isPresent());

        // The option is restored in finally because the server and its options outlive this test
        // within the JVM.
        try {
            RevivalFeatures.Group.ENCHANTMENTS.option().set(false);
            enchantment("testmod:zip", EnchantmentCategory.DIGGER);
            sync();
            assertFalse(manager.m_44043_(new ResourceLocation("dorvovo", "enchantment/testmod/zip")).isPresent());
        } finally {
            RevivalFeatures.Group.ENCHANTMENTS.option().set(true);
        }
    }
}
