/*
 * Tests a charger block that takes a wand or a damaged tool with the repair enchantment from a
 * player's hand and holds it. On ticks that fall on a multiple of 40, it charges the wand with vis
 * from an aura node beside it, or repairs the tool. It also tests the repair helper on its own,
 * with a lambda as the vis network that pays out from a small budget. All tests share one started
 * world, so each builds its charger at its own position. The 40-tick alignment and the aspect
 * price registered at start decide every expected number.
 */
package dorvovo.compat.create;

import static org.junit.jupiter.api.Assertions.*;

import java.util.function.ToIntBiFunction;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.AspectAmounts;
import tc4revival.aspect.TCAspects;
import tc4revival.aspect.item.ItemAspects;
import tc4revival.content.AuraNodeBlockEntity;
import tc4revival.content.AuraNodeType;
import tc4revival.content.CastingWandItem;
import tc4revival.content.TCEnchantments;
import tc4revival.content.TCItems;

import dorvovo.RevivalFeatures;
import dorvovo.TestWorld;

class WandChargerTest {
    @BeforeAll
    static void start() {
        TestWorld.start("create");
        // Gives this item id a price of 3 ordo and 2 terra; the repair assertions below are tied
        // to this registration.
        ItemAspects.baseSession().register("minecraft:diamond_pickaxe", new AspectAmounts().add(aspect("ordo"), 3).add(aspect("terra"), 2));
    }

    static Aspect aspect(String tag) { return TCAspects.catalog().require(tag); }

    /** A charger facing up (its vis port on the east-west axis). */
    static WandCharger.Tile charger(BlockPos pos) {
        TestWorld.level().m_46597_(pos, ArcaneCreateContent.CHARGER.get().m_49966_());
        return (WandCharger.Tile) TestWorld.level().m_7702_(pos);
    }

    /** An aura node holding 100 of each primal. */
    static AuraNodeBlockEntity node(BlockPos pos) {
        // The node is built by hand with a stock block state and attached to the level at pos, not
        // placed as a block; configure then fills it, and the first test watches it fall from 100
        // to 95.
        AuraNodeBlockEntity node = new AuraNodeBlockEntity(pos, Blocks.f_50016_.m_49966_());
        TestWorld.level().m_151523_(node);
        AspectAmounts aspects = new AspectAmounts();
        for (Aspect primal : TCAspects.catalog().primals()) aspects.add(primal, 100);
        node.configure(aspects, AuraNodeType.NORMAL, null, "charger", false);
        return node;
    }

    /** One game tick of the charger through the ticker its block hands out. */
    static void tick(WandCharger.Tile tile) {
        ServerLevel level = TestWorld.level();
        BlockState state = level.m_8055_(tile.m_58899_());
        // Asks the charger block for its ticker for the charger tile type and runs it once on the
        // tile, the same path the level takes each tick.
        ArcaneCreateContent.CHARGER.get().m_142354_(level, state, ArcaneCreateContent.CHARGER_TILE.get()).m_155252_(level, tile.m_58899_(), state, tile);
    }

    static InteractionResult use(ServerPlayer player, BlockPos pos) {
        // Calls the block's use handler directly, with a hit on the top face at the block centre;
        // CONSUME means the charger took or handed back an item, PASS that it refused.
        return ArcaneCreateContent.CHARGER.get().m_6227_(TestWorld.level().m_8055_(pos), TestWorld.level(), pos, player, InteractionHand.MAIN_HAND,
                new BlockHitResult(Vec3.m_82512_(pos), Direction.UP, pos, false));
    }

    /**
     * Builds a tool whose Enchantments list holds one entry, the mod's repair enchantment at the
     * given level, then sets its damage; level 1 restores one point per charge, and level 3
     * restores at most two, as asserted below.
     */
    static ItemStack enchantedPick(int level, int damage) {
        ItemStack pick = new ItemStack(Items.f_42395_);
        CompoundTag entry = new CompoundTag();
        entry.m_128359_("id", ForgeRegistries.ENCHANTMENTS.getKey(TCEnchantments.REPAIR.get()).toString());
        entry.m_128405_("lvl", level);
        ListTag list = new ListTag();
        list.add(entry);
        pick.m_41784_().m_128365_("Enchantments", list);
        pick.m_41721_(damage);
        return pick;
    }

    static void alignTo40() {
        long time = TestWorld.level().m_46467_();
        // Moves the clock to the next multiple of 40 so the next tick or repair call lands on a
        // charge tick: at time 95 it adds 25 to reach 120, and at 120 it adds nothing.
        if (time % 40 != 0) TestWorld.level().advanceTime(40 - time % 40);
    }

    @Test
    void chargerTopsUpTheWandItHoldsAndRepairsEnchantedTools() {
        BlockPos pos = new BlockPos(0, 64, 50);
        WandCharger.Tile tile = charger(pos);
        AuraNodeBlockEntity node = node(pos.m_7918_(1, 0, 0));
        ServerPlayer player = TestWorld.player();
        ItemStack wand = new ItemStack(TCItems.CASTING_WAND.get());
        player.m_21008_(InteractionHand.MAIN_HAND, wand);
        assertEquals(InteractionResult.CONSUME, use(player, pos));
        // The wand has left the main hand for the charger.
        assertTrue(player.m_21205_().m_41619_());
        // Charging happens only on a 40-tick boundary, so the clock is aligned before the single
        // tick.
        alignTo40();
        tick(tile);
        for (Aspect primal : TCAspects.catalog().primals()) {
            // One charge moves 5 of each primal from the node at the east neighbour into the wand,
            // so the wand goes from 0 to 5 and the node from 100 to 95.
            assertEquals(5, ((CastingWandItem) wand.m_41720_()).vis(wand, primal));
            assertEquals(95, node.aspects().amount(primal));
        }
        // The charger's network parent is the node, at the node's block centre.
        assertEquals(Vec3.m_82512_(node.m_58899_()), tile.networkParent().point());
        // A second use with the now-empty hand gives the wand back, still holding its charge.
        assertEquals(InteractionResult.CONSUME, use(player, pos));
        assertEquals(5, ((CastingWandItem) wand.m_41720_()).vis(player.m_21205_(), aspect("aer")));

        ItemStack pick = enchantedPick(1, 10);
        player.m_21008_(InteractionHand.MAIN_HAND, pick);
        assertEquals(InteractionResult.CONSUME, use(player, pos));
        // One tick past the boundary nothing is repaired, so damage stays at 10.
        TestWorld.level().advanceTime(1);
        tick(tile);
        assertEquals(10, pick.m_41773_());
        alignTo40();
        tick(tile);
        // On the boundary, repair level 1 takes one point off: 10 to 9.
        assertEquals(9, pick.m_41773_());
    }

    @Test
    void repairAccumulatesPartialPaymentsAndRestoresAtMostTwo() {
        ItemStack pick = enchantedPick(3, 10);
        CompoundTag paid = new CompoundTag();
        int[] budget = {5};
        // Pays min(asked, budget) and lowers the budget by that much, so the network can hand out
        // no more than the budget in total.
        ToIntBiFunction<Aspect, Integer> network = (aspect, amount) -> { int given = Math.min(amount, budget[0]); budget[0] -= given; return given; };
        alignTo40();
        // With only 5 on offer, this aligned call does not finish a repair and damage stays at 10.
        assertFalse(VisItemRepair.repair(pick, TestWorld.level(), null, paid, network));
        assertEquals(10, pick.m_41773_());
        budget[0] = 100;
        TestWorld.level().advanceTime(1);
        // Off the 40 boundary the call returns false, even with a budget of 100.
        assertFalse(VisItemRepair.repair(pick, TestWorld.level(), null, paid, network));
        alignTo40();
        // On the boundary it restores two points, 10 to 8, the most for level 3, yet takes only 5
        // of the 100, leaving 95; the ordo entry in paid is then 0 again.
        assertTrue(VisItemRepair.repair(pick, TestWorld.level(), null, paid, network));
        assertEquals(8, pick.m_41773_());
        assertEquals(95, budget[0]);
        assertEquals(0, paid.m_128451_(aspect("ordo").tag()));
    }

    @Test
    void chargerRefusesItemsItCannotWorkOn() {
        BlockPos pos = new BlockPos(4, 64, 50);
        WandCharger.Tile tile = charger(pos);
        ServerPlayer player = TestWorld.player();
        // Three items are refused: one with nothing to charge or repair, the tool without the
        // repair enchantment, and an enchanted tool with no damage.
        for (ItemStack refused : new ItemStack[] {new ItemStack(Items.f_42451_), new ItemStack(Items.f_42395_), enchantedPick(1, 0)}) {
            player.m_21008_(InteractionHand.MAIN_HAND, refused);
            assertEquals(InteractionResult.PASS, use(player, pos));
        }
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(TCItems.CASTING_WAND.get()));
        // With the CREATE feature group off even a wand is refused; the finally turns it back on
        // so later tests in the shared world still see it on.
        RevivalFeatures.Group.CREATE.option().set(false);
        try {
            assertEquals(InteractionResult.PASS, use(player, pos));
        } finally {
            RevivalFeatures.Group.CREATE.option().set(true);
        }
        // None of the refused items reached the charger's slot 0.
        assertTrue(tile.inventory.getStackInSlot(0).m_41619_());
    }
}
