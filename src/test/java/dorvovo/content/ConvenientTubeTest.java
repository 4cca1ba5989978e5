/*
 * Exercises the convenient essentia tube network in a shared test world by placing jars and tubes
 * directly, filling a source jar and stepping transferCycle by hand to see how much essentia moves
 * and where. The tests cover servos placed with the item and toggled with the wand, gating by the
 * TUBES feature option, servo drops when a neighbouring jar or the tube goes, and legacy saved
 * data loaded through the mixin's migration handler. The last test checks brass texture generation
 * from pipe images. The world is started once, and each world test uses its own x coordinate (0,
 * 20, 40) so their blocks never touch.
 */
package dorvovo.content;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import tc4revival.aspect.TCAspects;
import tc4revival.content.EssentiaJarBlockEntity;
import tc4revival.content.TCArcane;
import tc4revival.content.TCItems;

import thaumcraft.api.resources.ExternalResourceConverters;

import dorvovo.RevivalFeatures;
import dorvovo.TestWorld;
import dorvovo.mixin.LegacyConvenientTubeMixin;

class ConvenientTubeTest {
    @BeforeAll
    static void start() {
        TestWorld.start();
    }

    /**
     * Places the jar's default state and returns the block entity it creates there; the cast
     * assumes the jar block creates an EssentiaJarBlockEntity.
     */
    private static EssentiaJarBlockEntity jar(ServerLevel level, BlockPos pos) {
        level.m_46597_(pos, TCArcane.ESSENTIA_JAR.get().m_49966_());
        return (EssentiaJarBlockEntity) level.m_7702_(pos);
    }

    /**
     * Only places the block; callers that need the tube entity look it up afterwards by position.
     */
    private static void tube(ServerLevel level, BlockPos pos, Block block) {
        level.m_46597_(pos, block.m_49966_());
    }

    @Test
    void servoPullsOneUnitAlongTheCheapestRoute() {
        ServerLevel level = TestWorld.level();
        BlockPos o = new BlockPos(0, 64, 0);
        EssentiaJarBlockEntity source = jar(level, o);
        EssentiaJarBlockEntity behindRestrictor = jar(level, o.m_7918_(1, 0, 0));
        EssentiaJarBlockEntity far = jar(level, o.m_7918_(-2, 0, 0));
        tube(level, o.m_7918_(0, 1, 0), ModernAlchemy.CONVENIENT_TUBE.get());
        tube(level, o.m_7918_(1, 1, 0), ModernAlchemy.CONVENIENT_RESTRICTOR.get());
        tube(level, o.m_7918_(-1, 1, 0), ModernAlchemy.CONVENIENT_TUBE.get());
        tube(level, o.m_7918_(-2, 1, 0), ModernAlchemy.CONVENIENT_TUBE.get());
        ConvenientTubeBlockEntity start = (ConvenientTubeBlockEntity) level.m_7702_(o.m_7494_());
        source.addToContainer(TCAspects.catalog().require("aer"), 10);

        // With no servo yet, a cycle moves nothing, so the tubes alone never pull from the source.
        start.transferCycle();
        assertEquals(10, source.amount());

        // A servo goes on the arm toward the jar that the player looks at, from the north at arm height.
        ServerPlayer player = TestWorld.player();
        // Subtracting the eye height puts the eyes at y 65.2, inside the tube block's span of 65
        // to 66, and z -2.5 places the player north of the tube.
        player.m_7678_(0.5, 65.2 - player.m_20192_(), -2.5, 0, 0);
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ModernAlchemy.ESSENTIA_SERVO.get(), 2));
        // The hit is the centre of the tube's north face. That same context is reused below for
        // both wand uses, so every action aims at one side.
        UseOnContext use = new UseOnContext(player, InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.m_82512_(o.m_7494_()), Direction.NORTH, o.m_7494_(), false));
        assertEquals(InteractionResult.m_19078_(false), ModernAlchemy.ESSENTIA_SERVO.get().m_6225_(use));
        // The servo lands on DOWN, the side facing the source jar, even though the clicked face is
        // north.
        assertTrue(start.servo(Direction.DOWN));
        // Two servos were held, and placing one consumes exactly one.
        assertEquals(1, player.m_21205_().m_41613_());
        // With the feature option off, even a servo'd tube moves nothing; it is switched back on
        // before the wand steps.
        RevivalFeatures.Group.TUBES.option().set(false);
        start.transferCycle();
        assertEquals(10, source.amount());

        RevivalFeatures.Group.TUBES.option().set(true);
        // The wand on that arm closes the side, so its servo pulls nothing, until the wand opens it again.
        ItemStack wand = new ItemStack(TCItems.CASTING_WAND.get());
        assertEquals(InteractionResult.SUCCESS, start.onWandUseFirst(wand, use));
        start.transferCycle();
        assertEquals(10, source.amount());
        assertEquals(InteractionResult.SUCCESS, start.onWandUseFirst(wand, use));
        start.transferCycle();
        // Once reopened, one cycle moves a single unit: 10 becomes 9, and that unit reaches the
        // far jar.
        assertEquals(9, source.amount());
        assertEquals(1, far.amount());
        assertEquals(0, behindRestrictor.amount());
    }

    @Test
    void servosDropWhenTheirStorageGoesAndOnceWhenTheTubeBreaks() {
        ServerLevel level = TestWorld.level();
        // Uses x 20 so this layout stays clear of the other tests' blocks.
        BlockPos jarPos = new BlockPos(20, 64, 0), tubePos = jarPos.m_7494_();
        jar(level, jarPos);
        ConvenientTubeBlock block = ModernAlchemy.CONVENIENT_TUBE.get();
        tube(level, tubePos, block);
        ConvenientTubeBlockEntity tube = (ConvenientTubeBlockEntity) level.m_7702_(tubePos);
        tube.setServo(Direction.DOWN, true);
        // A neighbour update while the jar is still there leaves the servo in place.
        block.m_6861_(level.m_8055_(tubePos), level, tubePos, block, jarPos, false);
        assertTrue(tube.servo(Direction.DOWN));

        level.m_7471_(jarPos, false);
        // After the jar is removed, the same neighbour update drops the servo, leaving one servo
        // item entity.
        block.m_6861_(level.m_8055_(tubePos), level, tubePos, block, jarPos, false);
        assertFalse(tube.servo(Direction.DOWN));
        assertEquals(1, servosDropped(level));

        jar(level, jarPos);
        tube.setServo(Direction.DOWN, true);
        // A removal call whose new state equals the current state is not a real removal, so
        // nothing more drops.
        block.m_6810_(level.m_8055_(tubePos), level, tubePos, level.m_8055_(tubePos), false);
        assertEquals(1, servosDropped(level));
        // The first removal to air drops the re-added servo (count 2), and the repeated call just
        // after drops nothing more.
        block.m_6810_(level.m_8055_(tubePos), level, tubePos, Blocks.f_50016_.m_49966_(), false);
        block.m_6810_(level.m_8055_(tubePos), level, tubePos, Blocks.f_50016_.m_49966_(), false);
        assertEquals(2, servosDropped(level));
    }

    @Test
    void savedPendingEssentiaGoesOutBeforeNewPullsAndBadSavedValuesAreDropped() throws Exception {
        ServerLevel level = TestWorld.level();
        BlockPos o = new BlockPos(40, 64, 0);
        EssentiaJarBlockEntity source = jar(level, o), target = jar(level, o.m_7918_(1, 0, 0));
        tube(level, o.m_7494_(), ModernAlchemy.CONVENIENT_TUBE.get());
        tube(level, o.m_7918_(1, 1, 0), ModernAlchemy.CONVENIENT_TUBE.get());
        source.addToContainer(TCAspects.catalog().require("aer"), 5);
        CompoundTag tag = new CompoundTag();
        tag.m_128359_("id", "thaumcraft:convenient_essentia_tube");
        // Sets the DOWN bit together with bits above the low byte; after loading, the saved value
        // below holds only the DOWN bit.
        tag.m_128405_("Servos", 0xFF00 | 1 << Direction.DOWN.ordinal());
        CompoundTag pending = new CompoundTag();
        pending.m_128405_("aer", 2);
        // A negative amount and a name that is not an aspect; only "aer" survives in the saved
        // Pending tag.
        pending.m_128405_("ignis", -1);
        pending.m_128405_("nonsense", 4);
        tag.m_128365_("Pending", pending);
        // The migration handler is a private static mixin method, so it is reached by reflection
        // and invoked with a null receiver and a cancellable callback.
        Method migrate = LegacyConvenientTubeMixin.class.getDeclaredMethod("omniverse$migrateTube", BlockPos.class, BlockState.class, CompoundTag.class, CallbackInfoReturnable.class);
        migrate.setAccessible(true);
        migrate.invoke(null, o.m_7494_(), level.m_8055_(o.m_7494_()), tag, new CallbackInfoReturnable<>("loadStatic", true));
        // Migration rewrites the legacy id in place on the same tag, before the block entity is
        // built from it.
        assertEquals("dorvovo:convenient_essentia_tube", tag.m_128461_("id"));
        // Builds the tube entity from the migrated tag and attaches it to the level before saving
        // it back out for inspection.
        ConvenientTubeBlockEntity tube = (ConvenientTubeBlockEntity) BlockEntity.m_155241_(o.m_7494_(), level.m_8055_(o.m_7494_()), tag);
        level.m_151523_(tube);
        CompoundTag saved = tube.m_187480_();
        assertEquals(1 << Direction.DOWN.ordinal(), saved.m_128451_("Servos"));
        assertEquals(Set.of("aer"), saved.m_128469_("Pending").m_128431_());

        // The first cycle sends out one unit of the two saved pending units and pulls nothing: the
        // target gets 1 and the source stays at 5.
        tube.transferCycle();
        assertEquals(1, target.amount());
        assertEquals(5, source.amount());
        // The second cycle delivers the last pending unit plus one new pull, so the target goes
        // from 1 to 3 and the source from 5 to 4.
        tube.transferCycle();
        assertEquals(3, target.amount());
        assertEquals(4, source.amount());
    }

    /**
     * Counts every servo item entity in the whole level, so the asserts above read running totals,
     * not drops from one call.
     */
    private static long servosDropped(ServerLevel level) {
        return level.allEntities().stream()
                .filter(e -> e instanceof ItemEntity item && item.m_32055_().m_41720_() == ModernAlchemy.ESSENTIA_SERVO.get()).count();
    }

    @Test
    void brassTexturesAreDerivedFromThePortsPipes() throws Exception {
        // Maps resource paths to PNG bytes; the converter reads the pipe images from this map and
        // adds derived entries to it.
        Map<String, byte[]> output = new HashMap<>();
        output.put("assets/thaumcraft/textures/block/pipe_1.png", png(0xFF808080, 0x80FF0000));
        output.put("assets/thaumcraft/textures/block/pipe_filter_core.png", png(0xFF808080, 0xFF808080));
        ExternalResourceConverters.apply(output);

        BufferedImage brass = ImageIO.read(new ByteArrayInputStream(output.get("assets/dorvovo/textures/block/brass_pipe_1.png")));
        // The opaque grey pixel comes out as 0xFF9D7D42, while the half-transparent red pixel
        // passes through unchanged.
        assertEquals(0xFF9D7D42, brass.getRGB(0, 0));
        assertEquals(0x80FF0000, brass.getRGB(1, 0));
        // The filter core image gets no brass counterpart, though it sits in the same folder.
        assertFalse(output.containsKey("assets/dorvovo/textures/block/brass_pipe_filter_core.png"));
    }

    /**
     * Encodes a 2 by 1 ARGB image holding the two given pixels, left to right, as PNG bytes in
     * memory.
     */
    private static byte[] png(int first, int second) throws Exception {
        BufferedImage image = new BufferedImage(2, 1, BufferedImage.TYPE_INT_ARGB);
        image.setRGB(0, 0, first);
        image.setRGB(1, 0, second);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(image, "png", bytes);
        return bytes.toByteArray();
    }
}
