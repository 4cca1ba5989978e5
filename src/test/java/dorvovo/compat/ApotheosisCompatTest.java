/*
 * Exercises the Apotheosis hooks by calling private mixin methods through reflection, with
 * hand-built callback objects whose return values are then read back. The first test feeds the
 * enchantment-offer hook a test enchantment that fits only one item, plus a foreign one that fits
 * all items, and checks the offered level, the cases that yield nothing, enchantability and the
 * infusion level cap. The second test shows the menu hook counts an item as eligible only after it
 * has read a treasure shelf placed beside the table. The third posts boss drop events and checks
 * that a common warped gem dropped in outer_lands is replaced by an epic or mythic one, while a
 * boss elsewhere adds nothing.
 */
package dorvovo.compat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.shadowsoffire.apotheosis.adventure.loot.LootRarity;
import dev.shadowsoffire.apotheosis.adventure.loot.RarityRegistry;
import dev.shadowsoffire.apotheosis.adventure.socket.gem.Gem;
import dev.shadowsoffire.apotheosis.adventure.socket.gem.GemItem;
import dev.shadowsoffire.apotheosis.adventure.socket.gem.GemRegistry;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentInstance;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import tc4revival.content.ThaumcraftBossEntity;
import thaumcraft.api.crafting.InfusionEnchantmentLimits;

import dorvovo.TestWorld;
import dorvovo.mixin.ApotheosisEnchantmentsMixin;
import dorvovo.mixin.ApotheosisMenuMixin;

class ApotheosisCompatTest {
    /**
     * The one item WARD accepts, through its m_6081_ override.
     */
    private static final Item WARDED = new Item(new Item.Properties().m_41487_(64));
    /**
     * Its m_6586_ override returns 3, the cap that InfusionEnchantmentLimits.maxLevel is expected
     * to report; it is registered under the dorvovo namespace.
     */
    private static final Enchantment WARD = new Enchantment(Enchantment.Rarity.RARE, null, new net.minecraft.world.entity.EquipmentSlot[0]) {
        @Override public int m_6586_() { return 3; }
        @Override public boolean m_6081_(ItemStack stack) { return stack.m_150930_(WARDED); }
    };
    /**
     * Accepts any stack, yet the offer test expects WARD as its single result; it differs from
     * WARD in being registered under othermod.
     */
    private static final Enchantment FOREIGN = new Enchantment(Enchantment.Rarity.RARE, null, new net.minecraft.world.entity.EquipmentSlot[0]) {
        @Override public boolean m_6081_(ItemStack stack) { return true; }
    };

    @BeforeAll
    static void start() {
        TestWorld.start("apotheosis");
        ForgeRegistries.ENCHANTMENTS.register(new ResourceLocation("dorvovo", "test_ward"), WARD);
        ForgeRegistries.ENCHANTMENTS.register(new ResourceLocation("othermod", "foreign"), FOREIGN);
    }

    @Test
    @SuppressWarnings("unchecked")
    void tableOffersProjectEnchantmentsAtFittingLevel() throws Exception {
        // Both handlers are invoked with a null target, so they are static; setAccessible is
        // needed because they are not public.
        Method results = ApotheosisEnchantmentsMixin.class.getDeclaredMethod("omniverse$projectEnchantments",
                int.class, ItemStack.class, boolean.class, Set.class, org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable.class);
        Method enchantability = ApotheosisEnchantmentsMixin.class.getDeclaredMethod("omniverse$enchantability", ItemStack.class);
        results.setAccessible(true);
        enchantability.setAccessible(true);
        ItemStack stack = new ItemStack(WARDED);
        // The callback starts with an empty list, and the handler's offers are read back from its
        // return value.
        var cir = new org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable<List<EnchantmentInstance>>("getAvailableEnchantmentResults", true, new ArrayList<>());
        // At power 25 on WARDED, the single offer is WARD at level 2, one below its cap of 3.
        results.invoke(null, 25, stack, false, Set.of(), cir);
        List<EnchantmentInstance> offered = cir.getReturnValue();
        assertEquals(1, offered.size());
        assertEquals(WARD, offered.get(0).f_44947_);
        assertEquals(2, offered.get(0).f_44948_);

        // A fresh callback for each call keeps earlier offers from carrying over; with WARD in the
        // passed set, nothing is offered.
        results.invoke(null, 25, stack, false, Set.of(WARD), cir = new org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable<>("getAvailableEnchantmentResults", true, new ArrayList<>()));
        assertTrue(cir.getReturnValue().isEmpty());
        // At power 5, WARD is not offered at any level.
        results.invoke(null, 5, stack, false, Set.of(), cir = new org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable<>("getAvailableEnchantmentResults", true, new ArrayList<>()));
        assertTrue(cir.getReturnValue().isEmpty());

        // WARDED reports enchantability 1, and a vanilla item that no test enchantment fits
        // reports 0.
        assertEquals(1, enchantability.invoke(null, stack));
        assertEquals(0, enchantability.invoke(null, new ItemStack(Items.f_42451_)));
        assertEquals(3, InfusionEnchantmentLimits.maxLevel(WARD));
    }

    @Test
    void treasureShelfLetsDamagedItemsOnTheTable() throws Exception {
        // Registered under apotheosis:treasure_shelf and placed beside the table further down.
        Block shelf = new Block(BlockBehaviour.Properties.m_284310_());
        ForgeRegistries.BLOCKS.register(new ResourceLocation("apotheosis", "treasure_shelf"), shelf);
        // Damageable with 100 durability, but its m_8120_ override returns false, so the shelf is
        // the one thing that can make it eligible.
        Item worn = new Item(new Item.Properties().m_41503_(100)) {
            @Override public boolean m_8120_(ItemStack stack) { return false; }
        };
        Method read = ApotheosisMenuMixin.class.getDeclaredMethod("omniverse$readShelf", Level.class, BlockPos.class, int.class);
        Method eligible = ApotheosisMenuMixin.class.getDeclaredMethod("omniverse$named", Item.class, ItemStack.class);
        read.setAccessible(true);
        eligible.setAccessible(true);
        // The handlers are instance methods, so an empty anonymous subclass provides a receiver.
        ApotheosisMenuMixin menu = new ApotheosisMenuMixin() {};
        BlockPos table = new BlockPos(40, 64, 40);

        // First read with no shelf nearby: the worn item is not eligible.
        read.invoke(menu, TestWorld.level(), table, 0);
        assertFalse((boolean) eligible.invoke(menu, worn, new ItemStack(worn)));
        // Eligibility follows the most recent read, so the shelf is placed at offset (2, 0, 1)
        // from the table and the shelves are read again before the next check.
        TestWorld.level().m_46597_(table.m_7918_(2, 0, 1), shelf.m_49966_());
        read.invoke(menu, TestWorld.level(), table, 0);
        assertTrue((boolean) eligible.invoke(menu, worn, new ItemStack(worn)));
        // Even with the shelf in place, Items.f_42451_ is still refused.
        assertFalse((boolean) eligible.invoke(menu, Items.f_42451_, new ItemStack(Items.f_42451_)));
    }

    @Test
    void outerLandsBossDropsOneHighRarityWarpedGem() {
        // The gem the start loaded from data/dorvovo/gems/warped.json; the rarities are Apotheosis's own data.
        Gem warped = GemRegistry.INSTANCE.getValue(new ResourceLocation("dorvovo", "warped"));
        // Both rarities are built and registered here; the gem that replaces the drop must carry
        // one of them.
        LootRarity epic = new LootRarity(new ResourceLocation("apotheosis", "epic"), "epic");
        LootRarity mythic = new LootRarity(new ResourceLocation("apotheosis", "mythic"), "mythic");
        RarityRegistry.register(epic);
        RarityRegistry.register(mythic);
        // A level keyed thaumcraft:outer_lands, the dimension whose boss drops are expected to
        // change.
        ServerLevel outer = new ServerLevel(TestWorld.level().m_7654_(), ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("thaumcraft", "outer_lands")));
        ThaumcraftBossEntity boss = new ThaumcraftBossEntity(null, outer);
        ItemStack common = GemRegistry.createGemStack(warped, new LootRarity(new ResourceLocation("apotheosis", "common"), "common"));
        // Drops start as the common warped gem followed by a vanilla stack.
        List<ItemEntity> drops = new ArrayList<>(List.of(new ItemEntity(outer, 0, 0, 0, common), new ItemEntity(outer, 0, 0, 0, new ItemStack(Items.f_42451_))));
        MinecraftForge.EVENT_BUS.post(new LivingDropsEvent(boss, null, drops, 0, true));

        // After the event the vanilla stack comes first and a gem is last, so the common gem was
        // removed and a new one appended, keeping the count at 2.
        assertEquals(2, drops.size());
        assertTrue(drops.get(0).m_32055_().m_150930_(Items.f_42451_));
        ItemStack gem = drops.get(1).m_32055_();
        assertTrue(gem.m_41720_() instanceof GemItem);
        assertEquals(warped, GemItem.getGem(gem).get());
        // The gem's rarity is read from the "rarity" string in its tag.
        String rarity = gem.m_41783_().m_128461_("rarity");
        assertTrue(rarity.equals("apotheosis:epic") || rarity.equals("apotheosis:mythic"), rarity);

        // The same boss type in the test world's own level leaves an empty drop list empty.
        List<ItemEntity> overworld = new ArrayList<>();
        MinecraftForge.EVENT_BUS.post(new LivingDropsEvent(new ThaumcraftBossEntity(null, TestWorld.level()), null, overworld, 0, true));
        assertTrue(overworld.isEmpty());
    }
}
