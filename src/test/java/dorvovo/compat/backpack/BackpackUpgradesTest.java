/*
 * Tests the backpack upgrades against real backpack wrappers: arcane crafting that pays vis from a
 * wand and refills its grid from the backpack, an essentia tank fed from a neighbouring jar, wand
 * charging and orb collection, a focus pouch used as focus storage, an energized node captured
 * into an upgrade, and a pump that fills the tank. backpack() builds a wrapper with the named
 * upgrade in upgrade slot 0, and item() resolves dorvovo item ids. Tests that switch the BACKPACKS
 * group off do it in try/finally and switch it back on, since the option is shared across tests in
 * the one test world.
 */
package dorvovo.compat.backpack;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.p3pp3rf1y.sophisticatedcore.common.gui.UpgradeSlotChangeResult;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import tc4revival.aspect.AspectAmounts;
import tc4revival.content.AuraNodeType;
import tc4revival.content.EnergizedNodeBlockEntity;
import tc4revival.content.EssentiaPhialItem;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.registries.ForgeRegistries;
import net.p3pp3rf1y.sophisticatedbackpacks.backpack.wrapper.BackpackWrapper;
import net.p3pp3rf1y.sophisticatedbackpacks.backpack.wrapper.BackpackWrapperLookup;
import net.p3pp3rf1y.sophisticatedcore.common.gui.UpgradeContainerRegistry;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import tc4revival.aspect.Aspect;
import tc4revival.content.ArcaneRecipe;
import tc4revival.content.AspectOrbEntity;
import tc4revival.content.CastingWandItem;
import tc4revival.content.EssentiaJarBlockEntity;
import tc4revival.content.TCItems;
import thaumcraft.api.wands.FocusStorageRegistry;

import dorvovo.RevivalFeatures;
import dorvovo.TestWorld;

class BackpackUpgradesTest {
    @BeforeAll
    static void start() {
        TestWorld.start("sophisticatedbackpacks");
    }

    /**
     * Resolves an item in the dorvovo namespace; the first test checks that the upgrade ids the
     * other tests rely on are registered.
     */
    static Item item(String id) {
        return ForgeRegistries.ITEMS.getValue(new ResourceLocation("dorvovo", id));
    }

    static BackpackWrapper backpack(String upgrade) {
        // The first argument, 27, is also the slot count the focus pouch reports in its test.
        BackpackWrapper bp = new BackpackWrapper(27, 3);
        bp.getUpgradeHandler().setStackInSlot(0, new ItemStack(item(upgrade)));
        return bp;
    }

    static ItemStack wand(Aspect aspect, int vis) {
        ItemStack wand = new ItemStack(TCItems.CASTING_WAND.get());
        TCItems.CASTING_WAND.get().setVis(wand, aspect, vis);
        return wand;
    }

    @Test
    void arcaneCraftingPaysFromWandAndRefillsGrid() {
        // The id is the assertion message, so a failure names the missing upgrade.
        for (String id : List.of("essentia_tank_upgrade", "essentia_pump_upgrade", "energized_node_upgrade", "focus_pouch_upgrade"))
            assertTrue(ForgeRegistries.ITEMS.containsKey(new ResourceLocation("dorvovo", id)), id);
        assertSame(ArcaneCraftingContainer.TYPE, UpgradeContainerRegistry.getContainerType(new ResourceLocation("dorvovo", "arcane_crafting_upgrade")).orElseThrow());

        ServerPlayer player = TestWorld.player();
        RecipeManager manager = player.m_9236_().m_7465_();
        List<Recipe<?>> all = new ArrayList<>(manager.m_44051_());
        // Two Items.f_42451_ plus 10 Fire make Items.f_42395_; the manager gets the extended copy
        // of its recipe list.
        all.add(new ArcaneRecipe(new ResourceLocation("dorvovo", "test_pickaxe"), List.of(Ingredient.m_43929_(Items.f_42451_), Ingredient.m_43929_(Items.f_42451_)),
                Map.of(Aspect.FIRE, 10), new ItemStack(Items.f_42395_)));
        manager.m_44024_(all);

        BackpackWrapper bp = backpack("arcane_crafting_upgrade");
        // Four spare ingredients in backpack slot 0 are what the grid refills from after a craft.
        bp.getInventoryHandler().setStackInSlot(0, new ItemStack(Items.f_42451_, 4));
        var wrapper = bp.getUpgradeHandler().getTypeWrappers(ArcaneCraftingUpgradeItem.TYPE).get(0);
        ArcaneCraftingContainer menu = ArcaneCraftingContainer.TYPE.create(player, 0, wrapper);
        // In this menu slot 0 is the result, slot 1 the wand, and slots 2 and 3 the grid.
        menu.getSlots().get(1).m_5852_(wand(Aspect.FIRE, 2000));
        menu.getSlots().get(2).m_5852_(new ItemStack(Items.f_42451_));
        menu.getSlots().get(3).m_5852_(new ItemStack(Items.f_42451_));
        // refresh() recomputes the offered result and its vis cost from the slots just filled.
        menu.refresh();
        assertEquals(Items.f_42395_, menu.getSlots().get(0).m_7993_().m_41720_());
        assertEquals(Map.of(Aspect.FIRE, 10), menu.visCost());

        // Taking the result and then calling m_142406_ on the result slot is what pays the vis and
        // refills the grid.
        ItemStack out = menu.getSlots().get(0).m_6201_(1);
        menu.getSlots().get(0).m_142406_(player, out);
        // From 2000 Fire one craft leaves 1100, so 900 was taken for the visCost of 10.
        assertEquals(1100, TCItems.CASTING_WAND.get().vis(menu.wand(), Aspect.FIRE));
        assertEquals(Items.f_42451_, menu.getSlots().get(2).m_7993_().m_41720_());
        assertEquals(Items.f_42451_, menu.getSlots().get(3).m_7993_().m_41720_());
        // Each emptied grid slot drew one item from backpack slot 0, leaving 4 − 2 = 2.
        assertEquals(2, bp.getInventoryHandler().getStackInSlot(0).m_41613_());

        TCItems.CASTING_WAND.get().setVis(menu.wand(), Aspect.FIRE, 500);
        menu.refresh();
        // With 500 Fire, less than the 900 one craft took, no result is offered.
        assertTrue(menu.getSlots().get(0).m_7993_().m_41619_());
    }

    @Test
    void tankPullsEssentiaFromPlacedNeighbour() {
        ServerLevel level = TestWorld.level();
        BlockPos pos = new BlockPos(30, 64, 30);
        // The jar sits at pos.m_7495_(), the neighbour the tank pulls from, and starts with 64
        // water.
        EssentiaJarBlockEntity jar = new EssentiaJarBlockEntity(pos.m_7495_(), Blocks.f_50069_.m_49966_());
        level.m_151523_(jar);
        jar.insert(Aspect.WATER, 64, false);
        BackpackWrapper bp = backpack("essentia_tank_upgrade");
        EssentiaTankUpgradeItem.Wrapper tank = EssentiaTankUpgradeItem.find(bp);
        assertEquals(48, tank.tankCapacity());
        // Game time moves to the next multiple of 5: with m_46467_() at 12 it advances by 3 to 15.
        level.advanceTime(5 - level.m_46467_() % 5);
        tank.tick(null, level, pos);
        assertEquals(1, tank.amount());
        // One tick at that time moves a single unit, 64 to 63 in the jar.
        assertEquals(63, jar.amount());
        level.advanceTime(1);
        tank.tick(null, level, pos);
        // A tick one past the multiple moves nothing.
        assertEquals(1, tank.amount());
        // Holding water, the tank refuses fire in both insert and capacity.
        assertEquals(0, tank.insert(Aspect.FIRE, 1, false));
        assertEquals(0, tank.capacity(Aspect.FIRE));
        ItemStack full = new ItemStack(item("essentia_tank_upgrade"));
        // Stored amounts are checked against the 48 capacity: 48 passes the extra insert condition
        // and 49 is a Fail.
        for (int amount : new int[] {48, 49}) {
            CompoundTag data = new CompoundTag();
            data.m_128405_("Amount", amount);
            full.m_41784_().m_128365_("OmniverseEssentia", data);
            assertEquals(amount > 48, ((EssentiaTankUpgradeItem) full.m_41720_()).checkExtraInsertConditions(full, bp, false, null)
                    instanceof UpgradeSlotChangeResult.Fail);
        }
        RevivalFeatures.Group.BACKPACKS.option().set(false);
        try {
            // With BACKPACKS off, find returns null and a wrapper fetched earlier accepts nothing.
            assertEquals(null, EssentiaTankUpgradeItem.find(bp));
            assertEquals(0, tank.insert(Aspect.WATER, 1, false));
        } finally {
            RevivalFeatures.Group.BACKPACKS.option().set(true);
        }
    }

    @Test
    void wandsChargeAndCollectOrbsWithinLimits() {
        BackpackWrapper bp = backpack("essentia_tank_upgrade");
        bp.getInventoryHandler().setStackInSlot(0, new ItemStack(TCItems.CASTING_WAND.get()));
        bp.getInventoryHandler().setStackInSlot(1, new ItemStack(TCItems.CASTING_WAND.get()));
        // The payment grants everything and 5 per aspect is asked; only the wand in inventory slot
        // 0 is filled, while the one in slot 1 stays at 0.
        assertTrue(BackpackVisCharging.charge(bp, (a, n) -> n, 5));
        CastingWandItem wand = TCItems.CASTING_WAND.get();
        for (Aspect primal : List.of(Aspect.AIR, Aspect.FIRE, Aspect.WATER, Aspect.EARTH, Aspect.ORDER, Aspect.ENTROPY)) {
            assertEquals(5, wand.vis(bp.getInventoryHandler().getStackInSlot(0), primal));
            assertEquals(0, wand.vis(bp.getInventoryHandler().getStackInSlot(1), primal));
        }

        ServerLevel level = TestWorld.level();
        AspectOrbEntity water = new AspectOrbEntity(level, 0, 0, 0, Aspect.WATER, 3);
        BackpackOrbCollection.collect(bp, water);
        // A water orb of 3 raises the first wand from 5 to 305, which is 300 more.
        assertEquals(305, wand.vis(bp.getInventoryHandler().getStackInSlot(0), Aspect.WATER));
        assertFalse(water.m_6084_());
        AspectOrbEntity metal = new AspectOrbEntity(level, 0, 0, 0, Aspect.METAL, 2);
        BackpackOrbCollection.collect(bp, metal);
        // A metal orb, not among the six aspects charged above, goes to the tank instead as 2
        // units.
        assertEquals(2, EssentiaTankUpgradeItem.find(bp).contents().amount(Aspect.METAL));
        AspectOrbEntity kept = new AspectOrbEntity(level, 0, 0, 0, Aspect.METAL, 2);
        // A backpack with no upgrade leaves the orb alive.
        BackpackOrbCollection.collect(new BackpackWrapper(27, 3), kept);
        assertTrue(kept.m_6084_());
    }

    @Test
    void focusPouchServesAsBackpackFocusStorage() {
        BackpackWrapper bp = backpack("focus_pouch_upgrade");
        ItemStack bag = new ItemStack(Items.f_42446_);
        // Attaching the wrapper to a stack lets the registry find the pouch through that stack,
        // and the same wrapper instance comes back.
        BackpackWrapperLookup.attach(bag, bp);
        var pouch = bp.getUpgradeHandler().getTypeWrappers(FocusPouchUpgradeItem.TYPE).get(0);
        assertSame(pouch, FocusStorageRegistry.find(bag).orElseThrow());
        assertEquals(27, pouch.slots());
        RevivalFeatures.Group.BACKPACKS.option().set(false);
        try {
            // With the group off the lookup finds nothing.
            assertTrue(FocusStorageRegistry.find(bag).isEmpty());
        } finally {
            RevivalFeatures.Group.BACKPACKS.option().set(true);
        }
    }

    @Test
    void energizedNodeBecomesUpgradeRatesThatChargeWands() {
        ServerLevel level = TestWorld.level();
        ServerPlayer player = TestWorld.player();
        BlockPos pos = new BlockPos(35, 64, 35);
        level.m_46597_(pos, Blocks.f_50069_.m_49966_());
        EnergizedNodeBlockEntity node = new EnergizedNodeBlockEntity(pos, Blocks.f_50069_.m_49966_());
        // The node holds Air 3 and Magic 5; only Air survives into the upgrade's rates.
        node.configure(new AspectAmounts().add(Aspect.AIR, 3).add(Aspect.MAGIC, 5), AuraNodeType.NORMAL, null, "node");
        level.m_151523_(node);
        ItemStack upgrade = new ItemStack(item("energized_node_upgrade"));
        player.m_21008_(InteractionHand.MAIN_HAND, upgrade);
        UseOnContext use = new UseOnContext(player, InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.m_82512_(pos), Direction.UP, pos, false));
        // Using the upgrade on the node returns CONSUME and takes the block, leaving a state that
        // passes m_60795_.
        assertEquals(InteractionResult.CONSUME, upgrade.m_41720_().m_6225_(use));
        assertTrue(level.m_8055_(pos).m_60795_());
        assertEquals(new AspectAmounts().add(Aspect.AIR, 3), EnergizedNodeUpgradeItem.rates(upgrade));
        // A second use returns PASS; by then the block is gone and the upgrade already holds
        // rates.
        assertEquals(InteractionResult.PASS, upgrade.m_41720_().m_6225_(use));

        BackpackWrapper bp = new BackpackWrapper(27, 3);
        bp.getUpgradeHandler().setStackInSlot(0, upgrade);
        bp.getInventoryHandler().setStackInSlot(0, new ItemStack(TCItems.CASTING_WAND.get()));
        // One tick adds each rate to the wand in backpack slot 0: 3 Air, and no Fire since Fire
        // had no rate.
        bp.getUpgradeHandler().getTypeWrappers(EnergizedNodeUpgradeItem.TYPE).get(0).tick(null, level, pos);
        assertEquals(3, TCItems.CASTING_WAND.get().vis(bp.getInventoryHandler().getStackInSlot(0), Aspect.AIR));
        assertEquals(0, TCItems.CASTING_WAND.get().vis(bp.getInventoryHandler().getStackInSlot(0), Aspect.FIRE));
    }

    @Test
    void pumpFillsTankFromHeldPhialAndNeighbourJar() {
        ServerLevel level = TestWorld.level();
        ServerPlayer player = TestWorld.player();
        BlockPos pos = new BlockPos(25, 64, 25);
        // The jar at pos.m_7494_() holds 20 water; the tank sits in upgrade slot 0 and the pump in
        // slot 1, and the pump fills that tank.
        EssentiaJarBlockEntity jar = new EssentiaJarBlockEntity(pos.m_7494_(), Blocks.f_50069_.m_49966_());
        level.m_151523_(jar);
        jar.insert(Aspect.WATER, 20, false);
        BackpackWrapper bp = backpack("essentia_tank_upgrade");
        bp.getUpgradeHandler().setStackInSlot(1, new ItemStack(item("essentia_pump_upgrade")));
        var pump = bp.getUpgradeHandler().getTypeWrappers(EssentiaPumpUpgradeItem.TYPE).get(0);
        EssentiaTankUpgradeItem.Wrapper tank = EssentiaTankUpgradeItem.find(bp);

        player.m_21008_(InteractionHand.MAIN_HAND, EssentiaPhialItem.filled(Aspect.WATER));
        // With a filled water phial in the main hand, one tick moves 8 into the tank, swaps the
        // phial for an empty one and leaves the jar untouched.
        pump.tick(player, level, pos);
        assertEquals(8, tank.amount());
        assertEquals(TCItems.EMPTY_PHIAL.get(), player.m_21205_().m_41720_());
        assertEquals(20, jar.amount());

        // A tick straight after, with no player, moves nothing; after 20 more ticks of game time
        // the jar gives 8 (20 to 12), bringing the tank to 16.
        pump.tick(null, level, pos);
        assertEquals(8, tank.amount());
        level.advanceTime(20);
        pump.tick(null, level, pos);
        assertEquals(16, tank.amount());
        assertEquals(12, jar.amount());
    }
}
