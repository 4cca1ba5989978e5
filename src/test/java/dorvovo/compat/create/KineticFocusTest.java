/*
 * Checks the kinetic focus on a casting wand aimed at an ArcaneMagnet set facing east. A
 * channelled cast sets the shaft speed and drains vis while held. Casts are refused on the wrong
 * face, with too little vis, or with CREATE off. A focus carrying a KineticProgram runs its script
 * over posted server ticks. The helpers give the wand equal vis in every primal and a focus with
 * KineticRPM, then stand the shared test player 3.5 blocks west of the block, facing it.
 */
package dorvovo.compat.create;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.simibubi.create.content.kinetics.base.DirectionalKineticBlock;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import tc4revival.aspect.TCAspects;
import tc4revival.content.TCItems;
import tc4revival.content.WandFocusItem;

import dorvovo.RevivalFeatures;
import dorvovo.TestWorld;

class KineticFocusTest {
    @BeforeAll
    static void start() {
        TestWorld.start("create");
    }

    static ArcaneMagnet.Tile shaft(BlockPos pos) {
        TestWorld.level().m_46597_(pos, ArcaneCreateContent.MAGNET.get().m_49966_().m_61124_(DirectionalKineticBlock.FACING, Direction.EAST));
        return (ArcaneMagnet.Tile) TestWorld.level().m_7702_(pos);
    }

    static ItemStack wand(int vis, int rpm) {
        var wand = new ItemStack(TCItems.CASTING_WAND.get());
        for (var aspect : TCAspects.catalog().primals()) TCItems.CASTING_WAND.get().setVis(wand, aspect, vis);
        var focus = new ItemStack(ArcaneCreateContent.KINETIC_FOCUS.get());
        focus.m_41784_().m_128405_("KineticRPM", rpm);
        WandFocusItem.attach(wand, focus);
        return wand;
    }

    static ServerPlayer lookingEastAt(BlockPos pos, ItemStack wand) {
        var player = TestWorld.player();
        // A yaw of -90 faces east, and the feet are set m_20192_ below the block's centre height.
        player.m_7678_(pos.m_123341_() - 3.5, pos.m_123342_() + 0.5 - player.m_20192_(), pos.m_123343_() + 0.5, -90, 0);
        player.m_21008_(InteractionHand.MAIN_HAND, wand);
        return player;
    }

    static boolean cast(ServerPlayer player, BlockPos pos, Direction face) {
        // The hit point is the centre of the chosen face: block centre plus half a block along the
        // face normal.
        var hit = new BlockHitResult(Vec3.m_82512_(pos).m_82549_(Vec3.m_82528_(face.m_122436_()).m_82490_(0.5)), face, pos, false);
        return ArcaneCreateContent.KINETIC_FOCUS.get().cast(player.m_21205_(), TestWorld.level(), player, InteractionHand.MAIN_HAND, hit).m_19089_().m_19077_();
    }

    static int vis(ItemStack wand, String aspect) {
        return TCItems.CASTING_WAND.get().vis(wand, TCAspects.catalog().require(aspect));
    }

    @Test
    void channelledFocusDrivesTheShaftWhilePaying() {
        var pos = new BlockPos(0, 64, 500);
        var tile = shaft(pos);
        var wand = wand(100, 300);
        var focus = WandFocusItem.attached(wand);
        var upgrades = new CompoundTag();
        // The "upgrades" entry "0" at level 5 is the Potency that doubles the capacity checked
        // below.
        upgrades.m_128405_("0", 5);
        focus.m_41784_().m_128365_("upgrades", upgrades);
        WandFocusItem.attach(wand, focus);
        var player = lookingEastAt(pos, wand);
        assertTrue(cast(player, pos, Direction.WEST));
        // The requested 300 RPM is applied as 256.
        assertEquals(256, tile.getSpeed());
        // The press's impact (8) times 256, doubled by Potency 5.
        assertEquals(2 * 8 * 256, PowerFocusSessions.capacity(tile, 0), 1e-3);
        assertTrue(player.m_6117_());
        // The cast takes 2 aer and 2 ordo and leaves aqua at 100. After one usingTick, ignis is 4
        // below its starting 100.
        assertEquals(98, vis(wand, "aer"));
        assertEquals(98, vis(wand, "ordo"));
        assertEquals(100, vis(wand, "aqua"));
        ArcaneCreateContent.KINETIC_FOCUS.get().usingTick(wand, player, 1);
        assertEquals(96, vis(wand, "ignis"));
        // Releasing the channel stops the shaft.
        ArcaneCreateContent.KINETIC_FOCUS.get().release(wand, TestWorld.level(), player, 0);
        assertEquals(0, tile.getSpeed());
    }

    @Test
    void castRefusedWithoutShaftVisOrFeature() {
        var pos = new BlockPos(0, 64, 540);
        var tile = shaft(pos);
        // The cast is refused on the east face even with full vis, refused with 1 vis per primal,
        // and refused with CREATE off. The shaft therefore never turns.
        assertFalse(cast(lookingEastAt(pos, wand(100, 64)), pos, Direction.EAST));
        assertFalse(cast(lookingEastAt(pos, wand(1, 64)), pos, Direction.WEST));
        RevivalFeatures.Group.CREATE.option().set(false);
        try {
            assertFalse(cast(lookingEastAt(pos, wand(100, 64)), pos, Direction.WEST));
        } finally {
            RevivalFeatures.Group.CREATE.option().set(true);
        }
        assertEquals(0, tile.getSpeed());
    }

    /**
     * Builds one KineticProgram step with a string Type, Modifier FORWARD and an integer Value.
     */
    static CompoundTag step(String type, int value) {
        var step = new CompoundTag();
        step.m_128359_("Type", type);
        step.m_128359_("Modifier", "FORWARD");
        step.m_128405_("Value", value);
        return step;
    }

    @Test
    void programmedFocusTurnsByItsScriptOnServerTicks() {
        var pos = new BlockPos(0, 64, 580);
        var tile = shaft(pos);
        var wand = wand(100, 128);
        var focus = WandFocusItem.attached(wand);
        var upgrades = new CompoundTag();
        // The focus gets upgrade "6" at level 1 and a program that turns 90 degrees and then ends.
        upgrades.m_128405_("6", 1);
        focus.m_41784_().m_128365_("upgrades", upgrades);
        var program = new ListTag();
        program.add(step("TURN_ANGLE", 90));
        program.add(step("END", 0));
        focus.m_41784_().m_128365_("KineticProgram", program);
        WandFocusItem.attach(wand, focus);
        var player = lookingEastAt(pos, wand);
        assertTrue(cast(player, pos, Direction.WEST));
        // A programmed cast leaves m_6117_ false, and the script advances on posted
        // ServerTickEvent END events instead.
        assertFalse(player.m_6117_());
        int turning = 0;
        for (int t = 0; t < 20; t++) {
            MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, TestWorld.level().m_7654_()));
            if (tile.getSpeed() == 128) turning++;
        }
        // Over 20 ticks the shaft spends exactly 6 of them at 128, ends stopped, and the run has
        // cost 12 ordo.
        assertEquals(6, turning);
        assertEquals(0, tile.getSpeed());
        assertEquals(88, vis(wand, "ordo"));
    }
}
