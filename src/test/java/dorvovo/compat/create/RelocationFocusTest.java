/*
 * Exercises the relocation focus against Create contraptions in one shared test world started once
 * for the class. `selectBox` turns a row of stone into a `WandContraptionEntity` through two wand
 * attacks, and `cast` registers that entity with Create and casts the focus at it. The tests then
 * check the hold: lift and steering, vis cost, exclusivity, the feature switch, lapse of the hold,
 * a fake-player throw and piston-pole clearing. Each test builds its box in its own z row, because
 * `selectBox` finds its result by the anchor's z.
 */
package dorvovo.compat.create;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.ref.WeakReference;
import java.util.UUID;

import com.mojang.authlib.GameProfile;
import com.simibubi.create.AllBlocks;
import com.simibubi.create.content.contraptions.ContraptionHandler;
import com.simibubi.create.content.contraptions.ControlledContraptionEntity;
import com.simibubi.create.content.contraptions.IControlContraption;
import com.simibubi.create.content.contraptions.piston.MechanicalPistonBlockEntity;
import com.simibubi.create.content.contraptions.piston.PistonContraption;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate.StructureBlockInfo;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.util.FakePlayerFactory;
import net.minecraftforge.event.TickEvent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import tc4revival.aspect.TCAspects;
import tc4revival.content.CastingWandItem;
import tc4revival.content.FocusUpgrade;
import tc4revival.content.TCItems;
import tc4revival.content.WandFocusItem;

import dorvovo.RevivalFeatures;
import dorvovo.TestWorld;
import dorvovo.mixin.CreateFocusControllerAccess;

class RelocationFocusTest {
    /**
     * Shared by every test and by `Caster`'s constructor, so `start` must run before any player is
     * made.
     */
    static MinecraftServer server;

    @BeforeAll
    static void start() { server = TestWorld.start("create"); }

    /**
     * A real `ServerPlayer` whose overridden `m_6144_` reports the `sneaking` field, so tests can
     * switch sneaking per attack without input.
     */
    static final class Caster extends ServerPlayer {
        boolean sneaking;
        Caster() { super(server, TestWorld.level(), new GameProfile(UUID.randomUUID(), "caster")); TestWorld.level().m_7967_(this); }
        @Override public boolean m_6144_() { return sneaking; }
        void aim(double x, double z) { RelocationFocusTest.aim(this, x, z); }
    }

    /**
     * Puts the player at `(x, 63, z)` with both angles zero, one block below the stone rows at
     * height 64.
     */
    static void aim(ServerPlayer player, double x, double z) { player.m_7678_(x, 63, z, 0, 0); }

    /**
     * Same as the five-argument form with the physics upgrade at level 0.
     */
    static ItemStack wand(ServerPlayer player, int vis, int architect, int enlarge) { return wand(player, vis, architect, enlarge, 0); }

    /**
     * Writes each upgrade level into the focus's "upgrades" tag under its id as a decimal string,
     * even when the level is 0. It attaches the focus to a new casting wand, sets aer, terra and
     * ordo to `vis`, and puts the wand in the main hand. Callers keep the returned stack to read
     * vis and the attached focus.
     */
    static ItemStack wand(ServerPlayer player, int vis, int architect, int enlarge, int physics) {
        ItemStack focus = new ItemStack(ArcaneCreateContent.RELOCATION_FOCUS.get());
        CompoundTag upgrades = new CompoundTag();
        upgrades.m_128405_(Short.toString(FocusUpgrade.ARCHITECT.id), architect);
        upgrades.m_128405_(Short.toString(FocusUpgrade.ENLARGE.id), enlarge);
        // The physics upgrade is looked up by its registered key rather than a constant, so a
        // missing registration fails here.
        upgrades.m_128405_(Short.toString(FocusUpgrade.require("dorvovo:relocation_physics").id), physics);
        focus.m_41784_().m_128365_("upgrades", upgrades);
        ItemStack wand = new ItemStack(TCItems.CASTING_WAND.get());
        WandFocusItem.attach(wand, focus);
        for (String aspect : new String[] {"aer", "terra", "ordo"}) ((CastingWandItem) wand.m_41720_()).setVis(wand, TCAspects.catalog().require(aspect), vis);
        player.m_21008_(InteractionHand.MAIN_HAND, wand);
        return wand;
    }

    static int vis(ItemStack wand, String aspect) { return ((CastingWandItem) wand.m_41720_()).vis(wand, TCAspects.catalog().require(aspect)); }

    /**
     * Places stone from `fromX` to `toX` at `(y 64, z)`, then attacks twice from 2.5 blocks toward
     * lower z. The sneaking attack at the first end records the corner, which the tests read back
     * as the focus tag "RelocationCorner", and the plain attack at the other end closes the box.
     * It gives null when no box with that anchor z exists, meaning the selection was refused.
     */
    static WandContraptionEntity selectBox(Caster player, int z, int fromX, int toX) {
        for (int x = fromX; x <= toX; x++) TestWorld.level().m_46597_(new BlockPos(x, 64, z), Blocks.f_50069_.m_49966_());
        player.aim(fromX + .5, z - 2.5);
        // Sneaking is switched off again before the second attack, which otherwise would set a new
        // corner instead of closing the box.
        player.sneaking = true;
        RelocationSessions.attack(player, InteractionHand.MAIN_HAND);
        player.sneaking = false;
        player.aim(toX + .5, z - 2.5);
        RelocationSessions.attack(player, InteractionHand.MAIN_HAND);
        return TestWorld.level().allEntities().stream().filter(e -> e instanceof WandContraptionEntity w && w.getContraption().anchor.m_123343_() == z)
                .map(WandContraptionEntity.class::cast).findFirst().orElse(null);
    }

    static boolean cast(ServerPlayer player, ItemStack wand, WandContraptionEntity target, double x) {
        // Puts the target into Create's per-level contraption map under `m_19879_`, held weakly as
        // Create holds its own entries.
        ContraptionHandler.loadedContraptions.get(TestWorld.level()).put(target.m_19879_(), new WeakReference<>(target));
        aim(player, x, target.getContraption().anchor.m_123343_() - 2.5);
        // True only when the attached focus is a `RelocationFocusItem` and the returned result
        // passes `m_19077_`; any other focus gives false without casting.
        return WandFocusItem.attached(wand).m_41720_() instanceof RelocationFocusItem focus
                && focus.cast(wand, TestWorld.level(), player, InteractionHand.MAIN_HAND, null).m_19089_().m_19077_();
    }

    @Test
    void architectBoxIsLiftedAndSteeredWhileHeld() {
        Caster player = new Caster();
        ItemStack wand = wand(player, 10, 1, 0);
        WandContraptionEntity moved = selectBox(player, 100, 100, 102);
        assertNotNull(moved);
        // Three stones at x 100 to 102 give three blocks.
        assertEquals(3, moved.getContraption().getBlocks().size());
        // A completed selection removes the stored corner.
        assertFalse(WandFocusItem.attached(wand).m_41783_().m_128441_("RelocationCorner"));

        assertTrue(cast(player, wand, moved, 100.5));
        assertTrue(player.m_6117_());
        // One successful cast took terra from 10 to 8.
        assertEquals(8, vis(wand, "terra"));

        double y = moved.m_20186_();
        // Raising the holder by one block moves the held box up 0.5 in a single tick.
        player.m_6034_(player.m_20185_(), 64, player.m_20189_());
        moved.tickContraption();
        assertEquals(y + .5, moved.m_20186_(), 1e-6);

        ((RelocationFocusItem) WandFocusItem.attached(wand).m_41720_()).release(wand, TestWorld.level(), player, 0);
        // After `release` a further tick leaves the height unchanged, so steering has stopped.
        moved.tickContraption();
        assertEquals(y + .5, moved.m_20186_(), 1e-6);
    }

    @Test
    void oversizedBoxIsRefusedAndKeepsTheCorner() {
        Caster player = new Caster();
        ItemStack wand = wand(player, 10, 1, 0);
        // Nine stones, at x 100 to 108, are refused with architect 1 and enlarge 0.
        assertNull(selectBox(player, 110, 100, 108));
        assertTrue(WandFocusItem.attached(wand).m_41783_().m_128441_("RelocationCorner"));
        // A fresh wand with enlarge 1 accepts the same nine-block row; its sneaking attack records
        // a new corner.
        wand(player, 10, 1, 1);
        assertEquals(9, selectBox(player, 110, 100, 108).getContraption().getBlocks().size());
    }

    @Test
    void holdEndsWithoutVisOrChargeAndIsExclusive() {
        Caster player = new Caster(), other = new Caster();
        ItemStack wand = wand(player, 10, 1, 0);
        WandContraptionEntity moved = selectBox(player, 120, 100, 100);
        // A wand with 1 vis per aspect and no upgrades cannot take the box, and the other player
        // is not left using an item.
        ItemStack poor = wand(other, 1, 0, 0);
        assertFalse(cast(other, poor, moved, 100.5));
        assertFalse(other.m_6117_());
        // The option is shared by all tests, so `finally` restores it even when the assertion
        // fails.
        RevivalFeatures.Group.CREATE.option().set(false);
        try {
            assertFalse(cast(player, wand, moved, 100.5));
        } finally {
            RevivalFeatures.Group.CREATE.option().set(true);
        }
        assertTrue(cast(player, wand, moved, 100.5));
        // While the first player holds the box, another player with a full wand is refused.
        assertFalse(cast(other, wand(other, 10, 0, 0), moved, 100.5));

        ServerLevel level = TestWorld.level();
        // One tick later `usingTick` keeps the hold and charges it, leaving aer at 6.
        level.advanceTime(1);
        ((RelocationFocusItem) WandFocusItem.attached(wand).m_41720_()).usingTick(wand, player, 0);
        assertEquals(6, vis(wand, "aer"));
        // Two ticks now pass with no `usingTick`. After the server tick, the raised player no
        // longer moves the box, so the hold has lapsed.
        level.advanceTime(2);
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, server));
        double y = moved.m_20186_();
        player.m_6034_(player.m_20185_(), 64, player.m_20189_());
        moved.tickContraption();
        assertEquals(y, moved.m_20186_(), 1e-6);
    }

    @Test
    void everyTickOfALongHoldReachesTheSessions() {
        Caster player = new Caster();
        ItemStack wand = wand(player, 10, 1, 0);
        assertTrue(cast(player, wand, selectBox(player, 140, 100, 100), 100.5));
        // Enough ticks for the JVM to throw its repeated exceptions without a stack trace.
        for (int t = 0; t < 20000; t++) MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, server));
        // After the long run the session still lapses on schedule, which shows the tick handler
        // kept receiving ticks.
        TestWorld.level().advanceTime(2);
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, server));
        assertFalse(RelocationSessions.charge(player, wand));
    }

    @Test
    void fakePlayerReleaseThrowsWithPhysicsUpgradeAndTheBoxLandsAsBlocks() {
        Caster player = new Caster();
        wand(player, 10, 1, 0);
        WandContraptionEntity moved = selectBox(player, 130, 100, 100);
        // A stone floor at height 60 covers x 99 to 101 from z 131 to 160, in front of the box at
        // z 130.
        for (int x = 99; x <= 101; x++) for (int z = 131; z <= 160; z++) TestWorld.level().m_46597_(new BlockPos(x, 60, z), Blocks.f_50069_.m_49966_());
        ServerPlayer fake = FakePlayerFactory.get(TestWorld.level(), new GameProfile(UUID.randomUUID(), "deployer"));
        // The fake player's wand has only the physics upgrade and can still take over the box
        // selected by another player.
        ItemStack thrower = wand(fake, 10, 0, 0, 1);
        assertTrue(cast(fake, thrower, moved, 100.5));
        assertFalse(moved.isProjectile());
        ((RelocationFocusItem) WandFocusItem.attached(thrower).m_41720_()).release(thrower, TestWorld.level(), fake, 0);
        assertTrue(moved.isProjectile());
        // The thrown box lands on the floor below and its block stands again there.
        for (int t = 0; t < 400 && !moved.m_213877_(); t++) moved.tickContraption();
        assertTrue(moved.m_213877_());
        // The box comes to rest at height 61, one above the floor.
        assertEquals(61, BlockPos.m_274446_(moved.m_20182_()).m_123342_());
        assertTrue(TestWorld.level().m_8055_(BlockPos.m_274446_(moved.m_20182_())).m_60713_(Blocks.f_50069_));
    }

    /** A piston's contraption as Create's mixin-extended entity exposes its controller. */
    static final class PistonDriven extends ControlledContraptionEntity implements CreateFocusControllerAccess {
        /**
         * Built with no block-entity type and a stone state; only its position is used as the
         * controller.
         */
        final MechanicalPistonBlockEntity piston;
        PistonDriven(BlockPos piston) { super(null, TestWorld.level()); this.piston = new MechanicalPistonBlockEntity(null, piston, Blocks.f_50069_.m_49966_()); setContraption(new PistonContraption()); }
        public IControlContraption omniverse$controller() { return piston; }
    }

    @Test
    void pistonPoleRetractsIntoItsOwnPiston() {
        BlockPos piston = new BlockPos(100, 64, 170);
        TestWorld.level().m_46597_(piston, Blocks.f_50069_.m_49966_());
        PistonDriven driven = new PistonDriven(piston);
        // A single pole block at the contraption's local origin.
        driven.getContraption().getBlocks().put(BlockPos.f_121853_, new StructureBlockInfo(BlockPos.f_121853_, AllBlocks.PISTON_EXTENSION_POLE.get().m_49966_(), null));
        // The pole entity sits one block toward +x from its piston.
        driven.m_146884_(new Vec3(101, 64, 170));
        // Moving it 0.25 toward −x, back into its own piston, is reported as clear.
        assertTrue(RelocationSessions.clear(driven, new Vec3(-.25, 0, 0)));
    }
}
