/*
 * Checks the Create-side thaumic kinetic blocks and items in the shared test world. Paired
 * crushing wheels form a controller that turns items into essence crystals by their aspects.
 * Cranks are turned by a player or a golem, and suspension couplers find a partner above. Magic
 * hands add reach, and a backtank and sandpaper are also covered. Each gated behaviour is checked
 * again inside withCreateOff, which turns the CREATE group off and restores it in finally.
 */
package dorvovo.compat.create;

import static org.junit.jupiter.api.Assertions.*;

import com.simibubi.create.content.kinetics.base.KineticBlockEntity;
import com.simibubi.create.content.kinetics.base.RotatedPillarKineticBlock;
import com.simibubi.create.content.kinetics.crusher.CrushingWheelControllerBlock;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingEvent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import tc4revival.aspect.AspectAmounts;
import tc4revival.aspect.TCAspects;
import tc4revival.aspect.item.ItemAspects;
import tc4revival.content.GolemWorkHost;
import tc4revival.content.MaterialType;
import tc4revival.content.TCItems;

import thaumcraft.api.golems.GolemInteraction;

import dorvovo.RevivalFeatures;
import dorvovo.TestWorld;

class ThaumicKineticsTest {
    @BeforeAll
    static void start() { TestWorld.start("create"); }

    static ServerLevel level() { return TestWorld.level(); }

    static void withCreateOff(Runnable check) {
        RevivalFeatures.Group.CREATE.option().set(false);
        try { check.run(); } finally { RevivalFeatures.Group.CREATE.option().set(true); }
    }

    /**
     * Places a crushing wheel on the Z axis and sets its speed directly on the tile.
     */
    static KineticBlockEntity wheel(BlockPos pos, float speed) {
        level().m_46597_(pos, ArcaneCreateContent.CRUSHING_WHEEL.get().m_49966_().m_61124_(RotatedPillarKineticBlock.AXIS, Direction.Axis.Z));
        KineticBlockEntity tile = (KineticBlockEntity) level().m_7702_(pos);
        tile.setSpeed(speed);
        return tile;
    }

    @Test
    void opposedWheelsFormAControllerThatCrushesIntoCrystals() {
        // Gives "minecraft:redstone" 600 potentia in the base session, which sets how many
        // crystals the crushed item yields.
        ItemAspects.baseSession().register("minecraft:redstone", new AspectAmounts().add(TCAspects.catalog().require("potentia"), 600));
        BlockPos left = new BlockPos(0, 64, 70), gap = left.m_7918_(1, 0, 0);
        // Wheels two blocks apart on x, turning at +64 and -64, leave the gap block for the
        // controller. updateControllers from the left wheel makes it valid and facing up.
        wheel(left, 64);
        wheel(left.m_7918_(2, 0, 0), -64);
        ArcaneCreateContent.CRUSHING_WHEEL.get().updateControllers(level().m_8055_(left), level(), left, Direction.EAST);
        BlockState controller = level().m_8055_(gap);
        assertTrue(controller.m_61143_(CrushingWheelControllerBlock.VALID));
        assertEquals(Direction.UP, controller.m_61143_(CrushingWheelControllerBlock.f_52588_));
        var tile = (ThaumicCrushingWheel.ControllerTile) level().m_7702_(gap);
        assertEquals(1.28f, tile.crushingspeed, 1e-6);

        // Inserting 2 items is accepted whole and sets remainingTime to 100.
        assertTrue(tile.inventory.insertItem(0, new ItemStack(Items.f_42451_, 2), false).m_41619_());
        assertEquals(100, tile.inventory.remainingTime);
        // The found recipe has 10 rollable results, the first a stack of 64 and the last 24, and
        // the controller inventory reports 20 slots.
        var outputs = tile.findRecipe().orElseThrow().getRollableResults();
        assertEquals(10, outputs.size());
        assertEquals(64, outputs.get(0).getStack().m_41613_());
        assertEquals(24, outputs.get(9).getStack().m_41613_());
        assertEquals(20, tile.inventory.getSlots());
        // Crushing at half the controller's speed takes 40 ticks; then both items' crystals drop out of the top.
        int ticks = 0;
        // The 200-tick cap ends the loop even if slot 0 never empties.
        for (; ticks < 200 && !tile.inventory.getStackInSlot(0).m_41619_(); ticks++) tile.tick();
        assertEquals(40, ticks);
        assertTrue(tile.inventory.isEmpty());
        var drops = level().m_45976_(ItemEntity.class, new AABB(gap.m_7494_()));
        assertTrue(drops.stream().allMatch(e -> e.m_32055_().m_150930_(TCItems.ESSENCE_CRYSTAL.get())));
        // Every drop in the block above the gap is an essence crystal, and together they total
        // 1200.
        assertEquals(1200, drops.stream().mapToInt(e -> e.m_32055_().m_41613_()).sum());

        // Turning the right wheel the same way as the left invalidates the controller and sets its
        // crushingspeed to 0.
        wheel(left.m_7918_(2, 0, 0), 64);
        ArcaneCreateContent.CRUSHING_WHEEL.get().updateControllers(level().m_8055_(left), level(), left, Direction.EAST);
        assertFalse(level().m_8055_(gap).m_61143_(CrushingWheelControllerBlock.VALID));
        assertEquals(0, tile.crushingspeed);
    }

    /**
     * Uses the crank's top face as player with the main hand.
     */
    static InteractionResult crank(ServerPlayer player, BlockPos pos) {
        return ArcaneCreateContent.CRANK.get().m_6227_(level().m_8055_(pos), level(), pos, player, InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.m_82512_(pos), Direction.UP, pos, false));
    }

    @Test
    void crankTurnsForEightySecondsOrLongerForAGolemOnTheIdlestCrank() throws Exception {
        BlockPos first = new BlockPos(0, 64, 80), second = first.m_7918_(1, 0, 0);
        level().m_46597_(first, ArcaneCreateContent.CRANK.get().m_49966_());
        level().m_46597_(second, ArcaneCreateContent.CRANK.get().m_49966_());
        var a = (ThaumicCrank.Tile) level().m_7702_(first);
        var b = (ThaumicCrank.Tile) level().m_7702_(second);
        ServerPlayer player = TestWorld.player();
        // A player's use returns CONSUME and sets inUse to 80 at speed 32.
        assertEquals(InteractionResult.CONSUME, crank(player, first));
        assertEquals(80, a.inUse);
        assertEquals(32, a.getSpeed());

        // CURRENT holds a ThreadLocal; setting a GolemWorkHost in it by reflection makes the next
        // crank use count as a golem's.
        var current = GolemInteraction.class.getDeclaredField("CURRENT");
        current.setAccessible(true);
        // The golem has 3 upgrades of type 1 and a range of 4.
        GolemWorkHost golem = () -> new GolemWorkHost.Configuration() {
            public int upgrades(int type) { return type == 1 ? 3 : 0; }
            public double range() { return 4; }
        };
        ((ThreadLocal<GolemWorkHost>) current.get(null)).set(golem);
        try {
            // Used on the busy crank a, the golem's turn leaves a at 80 and goes to b instead,
            // with inUse 160, double the player's 80.
            assertEquals(InteractionResult.CONSUME, crank(player, first));
        } finally {
            ((ThreadLocal<GolemWorkHost>) current.get(null)).remove();
        }
        assertEquals(80, a.inUse);
        assertEquals(160, b.inUse);

        // With CREATE off the use passes and the crank generates no speed.
        withCreateOff(() -> {
            assertEquals(InteractionResult.PASS, crank(player, first));
            assertEquals(0, a.getGeneratedSpeed());
        });
    }

    @Test
    void upwardCouplerFindsTheDownwardOneWithinItsStackedRange() {
        BlockPos base = new BlockPos(0, 64, 90);
        BlockState up = ArcaneCreateContent.COUPLER.get().m_49966_();
        // An upward coupler at base and a downward one 15 above do not link alone. A second upward
        // coupler stacked below base extends the range enough to find it. CREATE off, or a solid
        // block at 7 above base, breaks the link.
        level().m_46597_(base, up);
        level().m_46597_(base.m_6630_(15), up.m_61124_(SuspensionCoupler.FACING, Direction.DOWN));
        assertNull(SuspensionCoupler.partner(level(), base));
        level().m_46597_(base.m_7495_(), up);
        assertEquals(base.m_6630_(15), SuspensionCoupler.partner(level(), base));
        withCreateOff(() -> assertNull(SuspensionCoupler.partner(level(), base)));
        level().m_46597_(base.m_6630_(7), Blocks.f_50069_.m_49966_());
        assertNull(SuspensionCoupler.partner(level(), base));
    }

    @Test
    void magicHandsAddHalfABlockOfReachEach() {
        ServerPlayer player = TestWorld.player();
        ItemStack hand = new ItemStack(ArcaneCreateContent.MAGIC_HAND.get());
        // A hand in each hand gives 5.5 and one hand gives 5.0, so each adds 0.5 to 4.5. A tick
        // with CREATE off leaves 4.5.
        player.m_21008_(InteractionHand.MAIN_HAND, hand);
        player.m_21008_(InteractionHand.OFF_HAND, hand.m_41777_());
        MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(player));
        assertEquals(5.5, player.m_21133_(ForgeMod.BLOCK_REACH.get()), 1e-9);
        player.m_21008_(InteractionHand.OFF_HAND, ItemStack.f_41583_);
        MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(player));
        assertEquals(5.0, player.m_21133_(ForgeMod.BLOCK_REACH.get()), 1e-9);
        withCreateOff(() -> MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(player)));
        assertEquals(4.5, player.m_21133_(ForgeMod.BLOCK_REACH.get()), 1e-9);
    }

    @Test
    void voidGearMendsItselfAndSandpaperTakesVoidMetal() {
        ServerPlayer player = TestWorld.player();
        ItemStack tank = new ItemStack(ArcaneCreateContent.BACKTANK_ITEM.get());
        // At damage 5 in the chest slot, an inventory tick at slot 38 changes nothing, while
        // onArmorTick mends one point, and does not with CREATE off. Once the chest slot is empty,
        // an inventory tick mends one more.
        tank.m_41721_(5);
        player.m_8061_(EquipmentSlot.CHEST, tank);
        tank.m_41720_().m_6883_(tank, level(), player, 38, false);
        assertEquals(5, tank.m_41773_());
        tank.m_41720_().onArmorTick(tank, level(), player);
        assertEquals(4, tank.m_41773_());
        withCreateOff(() -> tank.m_41720_().onArmorTick(tank, level(), player));
        assertEquals(4, tank.m_41773_());
        player.m_8061_(EquipmentSlot.CHEST, ItemStack.f_41583_);
        tank.m_41720_().m_6883_(tank, level(), player, 3, false);
        assertEquals(3, tank.m_41773_());

        ItemStack paper = new ItemStack(ArcaneCreateContent.SANDPAPER.get());
        // Sandpaper has 16 durability. At damage 12, a selected inventory tick mends it to 11.
        // m_6832_ accepts the VOID material but not f_42451_.
        assertEquals(16, paper.m_41776_());
        paper.m_41721_(12);
        paper.m_41720_().m_6883_(paper, level(), player, 2, true);
        assertEquals(11, paper.m_41773_());
        assertTrue(paper.m_41720_().m_6832_(paper, new ItemStack(TCItems.material(MaterialType.VOID))));
        assertFalse(paper.m_41720_().m_6832_(paper, new ItemStack(Items.f_42451_)));
    }
}
