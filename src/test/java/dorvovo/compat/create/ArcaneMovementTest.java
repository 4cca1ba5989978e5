/*
 * Tests how tc4revival blocks behave while Create contraptions carry them, in a test world started
 * with the create group. Most tests build a Frame and fill it, either with assemble or by putting
 * StructureBlockInfo entries in by hand. They wrap it in an ArcaneMobileEntity and call
 * tickContraption themselves, then read the carried block's data back from the frame's tags. The
 * RevivalFeatures CREATE option is shared state, so every test that turns it off restores it in a
 * finally block. Positions lie far apart, so no test sees another test's blocks.
 */
package dorvovo.compat.create;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.mojang.authlib.GameProfile;
import com.simibubi.create.api.behaviour.interaction.MovingInteractionBehaviour;
import com.simibubi.create.api.behaviour.movement.MovementBehaviour;
import com.simibubi.create.api.contraption.BlockMovementChecks;
import com.simibubi.create.content.contraptions.ContraptionHandler;
import com.simibubi.create.content.contraptions.behaviour.MovementContext;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate.StructureBlockInfo;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;

import org.apache.commons.lang3.tuple.MutablePair;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import thaumcraft.api.golems.GolemLocations;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.TCAspects;
import tc4revival.content.ArcaneBoreBlock;
import tc4revival.content.ArcaneBoreBlockEntity;
import tc4revival.content.ArcaneDoorBlock;
import tc4revival.content.ArcaneLampBlock;
import tc4revival.content.ArcanePedestalBlockEntity;
import tc4revival.content.CrucibleBlockEntity;
import tc4revival.content.CrucibleContents;
import tc4revival.content.EssentiaJarBlockEntity;
import tc4revival.content.FocusUpgrade;
import tc4revival.content.ItemMirrorBlock;
import tc4revival.content.ItemMirrorBlockEntity;
import tc4revival.content.ItemMirrorItem;
import tc4revival.content.TCArcane;
import tc4revival.content.VisNetwork;
import tc4revival.research.ScanTargetSelector;

import dorvovo.RevivalFeatures;
import dorvovo.TestWorld;
import dorvovo.compat.create.airship.AirshipContent;
import dorvovo.mixin.CreateContraptionMixin;

class ArcaneMovementTest {
    @BeforeAll
    static void start() {
        TestWorld.start("create");
    }

    @Test
    void boreOnAContraptionTargetsTheNearestBlockInsideItsDisc() {
        var level = TestWorld.level();
        // Each of the three carried blocks has its own MovementBehaviour registered.
        assertInstanceOf(MovingBore.class, MovementBehaviour.REGISTRY.get(TCArcane.ARCANE_BORE.get()));
        assertInstanceOf(MovingMirror.class, MovementBehaviour.REGISTRY.get(TCArcane.ITEM_MIRROR.get()));
        assertInstanceOf(MovingWandCharger.class, MovementBehaviour.REGISTRY.get(ArcaneCreateContent.CHARGER.get()));
        var bore = TCArcane.ARCANE_BORE.get().m_49966_().m_61124_(ArcaneBoreBlock.FACING, Direction.EAST);
        // The context is built with no contraption, and find is called with it directly, without
        // ticking.
        var context = new MovementContext(level, new StructureBlockInfo(BlockPos.f_121853_, bore, new CompoundTag()), null);
        context.position = new Vec3(100.5, 80.5, 100.5);
        int rays = 0;
        // For radius 2 along +x, MovingBoreGeometry.rays yields 13 rays from the bore's position.
        for (var ray : MovingBoreGeometry.rays(context.position, new Vec3(1, 0, 0), 2)) rays++;
        assertEquals(13, rays);

        level.m_46597_(new BlockPos(103, 82, 102), Blocks.f_50069_.m_49966_());
        level.m_46597_(new BlockPos(105, 80, 102), Blocks.f_50069_.m_49966_());
        level.m_46597_(new BlockPos(104, 81, 99), Blocks.f_50069_.m_49966_());
        level.m_46597_(new BlockPos(110, 80, 100), Blocks.f_50069_.m_49966_());
        // With radius 2, find picks (104, 81, 99), whose centre lies about 3.84 blocks from the
        // bore (offsets 3.5, 0.5, -1.5). It is chosen over (103, 82, 102) at about 4.12 blocks and
        // (105, 80, 102) at about 4.77.
        assertEquals(new BlockPos(104, 81, 99), MovingBore.find(level, context, 2));
        // With radius 0, the off-axis stones are passed over, and find returns the stone on the
        // bore's own line at (110, 80, 100).
        assertEquals(new BlockPos(110, 80, 100), MovingBore.find(level, context, 0));
    }

    @Test
    void boreAndMirrorStickOnlyToTheirMount() {
        var level = TestWorld.level();
        var pos = new BlockPos(0, 64, 300);
        // A bore mounted east counts as attached to the west only after an ARCANE_BORE_BASE stands
        // there, and it is not attached to its east side.
        var bore = TCArcane.ARCANE_BORE.get().m_49966_().m_61124_(ArcaneBoreBlock.MOUNT, Direction.EAST);
        level.m_46597_(pos, bore);
        assertFalse(BlockMovementChecks.isBlockAttachedTowards(bore, level, pos, Direction.WEST));
        level.m_46597_(pos.m_121945_(Direction.WEST), TCArcane.ARCANE_BORE_BASE.get().m_49966_());
        assertTrue(BlockMovementChecks.isBlockAttachedTowards(bore, level, pos, Direction.WEST));
        assertFalse(BlockMovementChecks.isBlockAttachedTowards(bore, level, pos, Direction.EAST));

        var mirror = TCArcane.ITEM_MIRROR.get().m_49966_().m_61124_(ItemMirrorBlock.FACING, Direction.UP);
        // A mirror facing up attaches to the block below it, not to the one above.
        assertTrue(BlockMovementChecks.isBlockAttachedTowards(mirror, level, pos, Direction.DOWN));
        assertFalse(BlockMovementChecks.isBlockAttachedTowards(mirror, level, pos, Direction.UP));

        var depot = ArcaneCreateContent.DEPOT.get().m_49966_();
        // While the CREATE group is on, the depot is refused as a moving block.
        assertFalse(BlockMovementChecks.isMovementAllowed(depot, level, pos.m_7494_()));
        // Turning the CREATE group off undoes both rules: the bore no longer sticks to its base,
        // and the depot may move.
        RevivalFeatures.Group.CREATE.option().set(false);
        try {
            assertFalse(BlockMovementChecks.isBlockAttachedTowards(bore, level, pos, Direction.WEST));
            assertTrue(BlockMovementChecks.isMovementAllowed(depot, level, pos.m_7494_()));
        } finally {
            RevivalFeatures.Group.CREATE.option().set(true);
        }
    }

    /** A contraption as CreateContraptionMixin makes it. */
    static class Frame extends ArcaneMovingStructure implements ContraptionAccess {
        /**
         * Holds the tag updates that the frame reports for each local position; the crucible test
         * reads its spill here.
         */
        final Map<BlockPos, CompoundTag> updates = new HashMap<>();
        /**
         * Random for each frame; the golem anchors name this id to find the frame.
         */
        final UUID id = UUID.randomUUID();
        public UUID omniverse$frameId() { return id; }
        /**
         * Builds a new MountedArcaneStorage over this frame on each call.
         */
        public MountedArcaneStorage omniverse$storage() { return new MountedArcaneStorage(this); }
        public Map<BlockPos, CompoundTag> omniverse$updates() { return updates; }
    }

    @Test
    void crucibleSpillsOnlyWhenTurnedUpsideDown() throws Exception {
        var level = TestWorld.level();
        var at = new BlockPos(0, 70, 600);
        level.m_46597_(at, TCArcane.CRUCIBLE.get().m_49966_());
        var placed = (CrucibleBlockEntity) level.m_7702_(at);
        // 500 water and 4 of the catalog's first primal aspect go into the crucible before it is
        // lifted.
        placed.contents().fill(500, true);
        placed.contents().aspects().add(TCAspects.catalog().primals().get(0), 4);
        var frame = new Frame();
        assertTrue(frame.assemble(level, at));
        var entity = carrying(frame, at);
        frame.removeBlocksFromWorld(level, BlockPos.f_121853_);
        // This is the tag captured for the crucible at local (0, 0, 0). The ticks write into this
        // same tag, which is why the later reads see the spill.
        var data = frame.getBlocks().get(BlockPos.f_121853_).f_74677_();
        entity.tickContraption();
        // Upright, a tick changes neither the water nor the frame's updates.
        assertEquals(500, data.m_128451_("Water"));
        assertTrue(frame.updates.isEmpty());

        // Pitch 180 turns the frame upside down. One tick then empties the water and aspects from
        // the captured tag, and updates records Water 0 for local (0, 0, 0).
        entity.pitch = 180;
        entity.tickContraption();
        var left = new CrucibleContents(TCAspects.catalog());
        left.load(data);
        assertEquals(0, left.water());
        assertTrue(left.aspects().isEmpty());
        assertEquals(0, frame.updates.get(BlockPos.f_121853_).m_128451_("Water"));
    }

    @Test
    void movingChargerFollowsItsBlockInTheVisNetworkUntilPlacedBack() throws Exception {
        var level = TestWorld.level();
        var at = new BlockPos(10, 70, 700);
        level.m_46597_(at, ArcaneCreateContent.CHARGER.get().m_49966_());
        var frame = new Frame();
        assertTrue(frame.assemble(level, at));
        // The anonymous subclass's initializer attaches the frame, faces it south and starts it at
        // its initial yaw before any tick.
        var entity = new ArcaneMobileEntity(ArcaneCreateContent.MOBILE.get(), level) {{ setContraption(frame); setInitialOrientation(Direction.SOUTH); startAtInitialYaw(); }};
        entity.m_6034_(10.5, 70, 700.5);
        frame.removeBlocksFromWorld(level, BlockPos.f_121853_);
        // The ids of this entity's charger endpoints start with this prefix, so the filters below
        // see only this test's endpoints.
        var mine = "charger/" + entity.m_20148_() + "/";
        // The entity ticks its charger as an actor, which follows the block it is carried into.
        entity.tickContraption();
        entity.m_6034_(11.5, 70, 700.5);
        entity.tickContraption();
        // After the entity moves one block east and ticks, exactly one endpoint of its charger is
        // registered, at the block it moved into, (11, 70, 700).
        var registered = VisNetwork.endpoints().stream().filter(e -> e.key().id().m_135815_().startsWith(mine)).toList();
        assertEquals(1, registered.size());
        assertEquals(new BlockPos(11, 70, 700), registered.get(0).key().position());
        RevivalFeatures.Group.CREATE.option().set(false);
        try {
            // With the CREATE group off, one tick removes the charger's endpoint.
            entity.tickContraption();
        } finally {
            RevivalFeatures.Group.CREATE.option().set(true);
        }
        assertTrue(VisNetwork.endpoints().stream().noneMatch(e -> e.key().id().m_135815_().startsWith(mine)));
        // Placed back, the charger stops moving: it leaves the network and stands where it was carried.
        entity.tickContraption();
        // With the group back on, the next tick registers the endpoint again.
        assertEquals(1, VisNetwork.endpoints().stream().filter(e -> e.key().id().m_135815_().startsWith(mine)).count());
        // disassemble drops the endpoint, and the charger's old spot at (10, 70, 700) is left
        // empty.
        entity.disassemble();
        assertTrue(VisNetwork.endpoints().stream().noneMatch(e -> e.key().id().m_135815_().startsWith(mine)));
        assertTrue(level.m_8055_(new BlockPos(11, 70, 700)).m_60713_(ArcaneCreateContent.CHARGER.get()));
        assertTrue(level.m_46859_(at));
    }

    @Test
    void golemAnchorsOnAFrameFollowItsTurn() {
        var level = TestWorld.level();
        var frame = new Frame();
        var local = new BlockPos(1, 0, 0);
        // The frame holds one stone at local (1, 0, 0) and has no block at the local origin.
        frame.getBlocks().put(local, new StructureBlockInfo(local, Blocks.f_50069_.m_49966_(), null));
        var entity = new ArcaneMobileEntity(ArcaneCreateContent.MOBILE.get(), level) {{ setContraption(frame); setInitialOrientation(Direction.SOUTH); }};
        // At yaw 270, local (1, 0, 0) lands one block north of the entity.
        entity.startAtYaw(270);
        entity.m_6034_(20.5, 70, 800.5);
        // The entity is never spawned, so the test puts it into Create's loaded contraptions for
        // this level by hand, under entity.m_19879_().
        ContraptionHandler.loadedContraptions.get(level).put(entity.m_19879_(), new WeakReference<>(entity));
        var resolver = GolemLocations.resolver(MovingGolemBindings.PROVIDER);
        // Resolving the north face of local (1, 0, 0) by the frame id gives (20.5, 70.5, 799.5).
        // Here x stays 20.5, z is 800.5 minus one block and y is at the block's middle. The face
        // turns with the frame, from north to west.
        var target = resolver.resolve(level, frame.id, local, Direction.NORTH);
        assertEquals(new Vec3(20.5, 70.5, 799.5), target.point());
        assertEquals(Direction.WEST, target.face());
        // An unknown frame id resolves to null, and so does a local position with no block.
        assertNull(resolver.resolve(level, UUID.randomUUID(), local, Direction.NORTH));
        assertNull(resolver.resolve(level, frame.id, BlockPos.f_121853_, Direction.NORTH));
        // With the CREATE group off, even the valid anchor resolves to null.
        RevivalFeatures.Group.CREATE.option().set(false);
        try {
            assertNull(resolver.resolve(level, frame.id, local, Direction.NORTH));
        } finally {
            RevivalFeatures.Group.CREATE.option().set(true);
        }
    }

    @Test
    void turnedFrameSetsItsChargerDownWhereItActed() {
        var level = TestWorld.level();
        var frame = new Frame();
        var local = new BlockPos(1, 0, 0);
        var info = new StructureBlockInfo(local, ArcaneCreateContent.CHARGER.get().m_49966_(), new CompoundTag());
        frame.getBlocks().put(local, info);
        // The charger is added as an actor by hand, with a context bound to this frame, so
        // tickContraption reaches it without assemble.
        frame.getActors().add(MutablePair.of(info, new MovementContext(level, info, frame)));
        var entity = new ArcaneMobileEntity(ArcaneCreateContent.MOBILE.get(), level) {{ setContraption(frame); setInitialOrientation(Direction.SOUTH); }};
        // At yaw 90 the frame faces west, as the game's yaw does, so its east side turns south.
        entity.startAtYaw(90);
        entity.m_6034_(30.5, 70, 900.5);
        entity.tickContraption();
        var mine = "charger/" + entity.m_20148_() + "/";
        var acted = VisNetwork.endpoints().stream().filter(e -> e.key().id().m_135815_().startsWith(mine)).findFirst().orElseThrow().key().position();
        // With the entity at (30.5, 70, 900.5), local (1, 0, 0) falls one block south, in block
        // (30, 70, 901).
        assertEquals(new BlockPos(30, 70, 901), acted);
        entity.disassemble();
        // disassemble sets the charger down in the same block where its endpoint was registered.
        assertTrue(level.m_8055_(acted).m_60713_(ArcaneCreateContent.CHARGER.get()));
    }

    /** A contraption entity whose local block (0, 0, 0) stands at this world position, unturned. */
    static ArcaneMobileEntity carrying(Frame frame, BlockPos at) {
        var entity = new ArcaneMobileEntity(ArcaneCreateContent.MOBILE.get(), TestWorld.level()) {{ setContraption(frame); setInitialOrientation(Direction.NORTH); startAtInitialYaw(); }};
        // Adding .5 to x and z centres the entity on the block, while y stays at its bottom.
        entity.m_6034_(at.m_123341_() + .5, at.m_123342_(), at.m_123343_() + .5);
        return entity;
    }

    @Test
    void carriedDoorOpensFromItsUpperHalfForItsOwnerOnly() {
        var level = TestWorld.level();
        var frame = new Frame();
        var entity = carrying(frame, new BlockPos(0, 70, 1200));
        // Both halves start with ArcaneDoorBlock.f_52727_ false, and only the lower half carries
        // the owner tag.
        var door = TCArcane.ARCANE_DOOR.get().m_49966_().m_61124_(ArcaneDoorBlock.f_52727_, false);
        var owned = new CompoundTag();
        owned.m_128359_("owner", "tester");
        var lower = BlockPos.f_121853_;
        var upper = lower.m_7494_();
        frame.getBlocks().put(lower, new StructureBlockInfo(lower, door.m_61124_(BlockStateProperties.f_61401_, DoubleBlockHalf.LOWER), owned));
        frame.getBlocks().put(upper, new StructureBlockInfo(upper, door.m_61124_(BlockStateProperties.f_61401_, DoubleBlockHalf.UPPER), null));
        var behaviour = MovingInteractionBehaviour.REGISTRY.get(TCArcane.ARCANE_DOOR.get());
        var stranger = new ServerPlayer(level.m_7654_(), level, new GameProfile(UUID.randomUUID(), "stranger"));
        // A stranger's click on the upper half returns true, yet the door is left as it was.
        assertTrue(behaviour.handlePlayerInteraction(stranger, InteractionHand.MAIN_HAND, upper, entity));
        assertFalse(frame.getBlocks().get(upper).f_74676_().m_61143_(ArcaneDoorBlock.f_52727_));
        // When the test world's player clicks the same upper half, the property flips on both
        // halves.
        assertTrue(behaviour.handlePlayerInteraction(TestWorld.player(), InteractionHand.MAIN_HAND, upper, entity));
        assertTrue(frame.getBlocks().get(lower).f_74676_().m_61143_(ArcaneDoorBlock.f_52727_));
        assertTrue(frame.getBlocks().get(upper).f_74676_().m_61143_(ArcaneDoorBlock.f_52727_));
    }

    @Test
    void carriedMirrorBoundByHandSendsItemsIntoWhatStandsBelowItsLinkedMirror() {
        var level = TestWorld.level();
        var up = TCArcane.ITEM_MIRROR.get().m_49966_().m_61124_(ItemMirrorBlock.FACING, Direction.UP);
        var home = new BlockPos(40, 70, 1300);
        level.m_46597_(home.m_7495_(), TCArcane.ARCANE_PEDESTAL.get().m_49966_());
        level.m_46597_(home, up);
        var placed = (ItemMirrorBlockEntity) level.m_7702_(home);
        var player = TestWorld.player();
        var binder = new ItemStack(new ItemMirrorItem());
        // The binder item is first linked to the placed mirror at home.
        assertTrue(ItemMirrorItem.bind(binder, player, placed));

        var frame = new Frame();
        var away = new BlockPos(60, 70, 1300);
        var entity = carrying(frame, away);
        // The carried mirror stands 20 blocks east of home, as a frame block with its own actor
        // context placed at away.m_252807_().
        var info = new StructureBlockInfo(BlockPos.f_121853_, up, new CompoundTag());
        frame.getBlocks().put(BlockPos.f_121853_, info);
        var context = new MovementContext(level, info, frame);
        context.position = away.m_252807_();
        frame.getActors().add(MutablePair.of(info, context));
        var mirror = MovementBehaviour.REGISTRY.get(TCArcane.ITEM_MIRROR.get());
        // The carried mirror is ticked once before it is bound.
        mirror.tick(context);
        // The player binds the carried mirror with the same item, looking down at it from beside it.
        player.m_7678_(away.m_123341_() + .5, away.m_123342_() + 1.5, away.m_123343_() - .5, 0, 60);
        player.m_21008_(InteractionHand.MAIN_HAND, binder);
        assertTrue(MovingGolemBindings.interact(entity, player, BlockPos.f_121853_, Direction.UP, InteractionHand.MAIN_HAND));

        // Five items are dropped just above the floor of the carried mirror's block.
        var thrown = new ItemEntity(level, away.m_123341_() + .5, away.m_123342_() + .1, away.m_123343_() + .5, new ItemStack(Items.f_42451_, 5));
        level.m_7967_(thrown);
        // One tick takes the item entity. The pedestal under the home mirror gets one item, and
        // the other four appear above home: 5 = 1 + 4.
        mirror.tick(context);
        assertFalse(thrown.m_6084_());
        var below = (ArcanePedestalBlockEntity) level.m_7702_(home.m_7495_());
        assertEquals(1, below.m_8020_(0).m_41613_());
        var rest = level.m_45976_(ItemEntity.class, new AABB(home).m_82400_(.5));
        assertEquals(1, rest.size());
        assertEquals(4, rest.get(0).m_32055_().m_41613_());
        assertTrue(rest.get(0).m_20182_().f_82480_ > home.m_123342_() + .5);
    }

    /** The contraption's capture of a block entity's data, as CreateContraptionMixin adds to it. */
    static class Capture extends CreateContraptionMixin {
        public UUID omniverse$frameId() { return null; }
        public MountedArcaneStorage omniverse$storage() { return null; }
        public Map<BlockPos, CompoundTag> omniverse$updates() { return null; }
        /**
         * Calls the mixin's omniverse$capture hook for pos through reflection; setAccessible lets
         * the test reach it. It returns the tag left in the callback, which starts as an empty
         * CompoundTag.
         */
        CompoundTag capture(BlockPos pos) throws Exception {
            var hook = CreateContraptionMixin.class.getDeclaredMethod("omniverse$capture", Level.class, BlockPos.class, CallbackInfoReturnable.class);
            hook.setAccessible(true);
            var result = new CallbackInfoReturnable<CompoundTag>("getBlockEntityNBT", true, new CompoundTag());
            hook.invoke(this, TestWorld.level(), pos, result);
            return result.getReturnValue();
        }
    }

    @Test
    void carriedBoreDigsAsFarAsItsFocusReachesWearsItsPickAndMendsIt() throws Exception {
        var level = TestWorld.level();
        var bore = TCArcane.ARCANE_BORE.get().m_49966_().m_61124_(ArcaneBoreBlock.FACING, Direction.EAST).m_61124_(ArcaneBoreBlock.MOUNT, Direction.EAST);
        // Powered at its base when assembled: the redstone touches the base, not the bore.
        var at = new BlockPos(0, 70, 1400);
        level.m_46597_(at, bore);
        level.m_46597_(at.m_121945_(Direction.WEST), TCArcane.ARCANE_BORE_BASE.get().m_49966_());
        level.m_46597_(at.m_7918_(-2, 0, 0), Blocks.f_50330_.m_49966_());
        // Capturing the bore at this spot records OmniBorePowered as true.
        assertTrue(new Capture().capture(at).m_128471_("OmniBorePowered"));

        var focus = new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation("thaumcraft", "focus_excavation")));
        var upgrades = new CompoundTag();
        // The focus carries Enlarge at level 2, keyed by the upgrade's id written as a string.
        upgrades.m_128405_(Short.toString(FocusUpgrade.ENLARGE.id), 2);
        focus.m_41784_().m_128365_("upgrades", upgrades);
        var pick = new ItemStack(Items.f_42395_);
        var repair = new CompoundTag();
        // The pick gets thaumcraft:repair at level 1, and m_41721_(5) sets the value that m_41773_
        // reads back below.
        repair.m_128359_("id", "thaumcraft:repair");
        repair.m_128405_("lvl", 1);
        var enchantments = new ListTag();
        enchantments.add(repair);
        pick.m_41784_().m_128365_("Enchantments", enchantments);
        pick.m_41721_(5);
        var placed = (ArcaneBoreBlockEntity) level.m_7702_(at);
        // Slot 0 holds the focus and slot 1 the pick; the reads of held.get(1) below rely on this.
        placed.m_6836_(0, focus);
        placed.m_6836_(1, pick);

        var frame = new Frame();
        assertTrue(frame.assemble(level, at));
        var entity = carrying(frame, at);
        frame.removeBlocksFromWorld(level, BlockPos.f_121853_);
        var data = frame.getBlocks().get(BlockPos.f_121853_).f_74677_();
        // Four blocks to the side: within the disc of an Enlarge II focus, not of a plain one.
        var stone = at.m_7918_(3, 0, 4);
        level.m_46597_(stone, Blocks.f_50069_.m_49966_());
        // held is refilled from the captured tag after each batch of ticks, and its size of 2
        // covers both bore slots.
        var held = NonNullList.m_122780_(2, ItemStack.f_41583_);
        // Twenty ticks are enough for the bore to dig the stone, which lies at offset (3, 0, 4)
        // from it.
        for (int i = 0; i < 20; i++) entity.tickContraption();
        assertTrue(level.m_8055_(stone).m_60795_());
        // The frame carries no item storage, so the dug stone falls as an item at the bore.
        var dropped = level.m_45976_(ItemEntity.class, new AABB(at).m_82400_(.5));
        assertEquals(1, dropped.size());
        assertSame(Blocks.f_50069_.m_5456_(), dropped.get(0).m_32055_().m_41720_());
        ContainerHelper.m_18980_(data, held);
        // Digging the stone moved the pick's value from 5 to 6.
        assertEquals(6, held.get(1).m_41773_());
        for (int i = 0; i < 20; i++) entity.tickContraption();
        ContainerHelper.m_18980_(data, held);
        // After twenty more ticks, the repair enchantment has brought it back to 5.
        assertEquals(5, held.get(1).m_41773_());
    }

    @Test
    void carriedGrowthLampRefillsFromTheHerbaOfACarriedJar() throws Exception {
        var level = TestWorld.level();
        var at = new BlockPos(0, 70, 1600);
        level.m_46597_(at, TCArcane.LAMP_GROWTH.get().m_49966_().m_61124_(ArcaneLampBlock.FACING, Direction.UP));
        // The airship core holds its horizontal neighbours together: the lamp and a jar of herba.
        level.m_46597_(at.m_7918_(1, 0, 0), AirshipContent.CORE.get().m_49966_());
        var jar = at.m_7918_(2, 0, 0);
        level.m_46597_(jar, TCArcane.ESSENTIA_JAR.get().m_49966_());
        ((EssentiaJarBlockEntity) level.m_7702_(jar)).insert(Aspect.PLANT, 3, false);
        var frame = new Frame();
        assertTrue(frame.assemble(level, at));
        var entity = carrying(frame, at);
        frame.removeBlocksFromWorld(level, BlockPos.f_121853_);
        // Once the frame is assembled, MountedArcaneStorage.of(frame) sees the carried jar's 3
        // PLANT.
        assertEquals(3, MountedArcaneStorage.of(frame).contents().amount(Aspect.PLANT));
        entity.tickContraption();
        // One tick moves one PLANT into the lamp: 3 becomes 2, Charges turns positive and ACTIVE
        // turns on.
        assertEquals(2, MountedArcaneStorage.of(frame).contents().amount(Aspect.PLANT));
        var lamp = frame.getBlocks().get(BlockPos.f_121853_);
        assertTrue(lamp.f_74677_().m_128451_("Charges") > 0);
        assertTrue(lamp.f_74676_().m_61143_(ArcaneLampBlock.ACTIVE));
    }

    @Test
    void scanningACarriedBlockNamesIt() {
        var frame = new Frame();
        frame.getBlocks().put(BlockPos.f_121853_, new StructureBlockInfo(BlockPos.f_121853_, Blocks.f_50069_.m_49966_(), null));
        var entity = carrying(frame, new BlockPos(0, 70, 1700));
        var player = TestWorld.player();
        // The player stands three blocks short of the stone along z, at yaw 0 and pitch 0, with
        // 70.5 minus player.m_20192_() as its y.
        player.m_7678_(0.5, 70.5 - player.m_20192_(), 1697.5, 0, 0);
        // select resolves the player's look to the carried block and names it by its registry id.
        var selection = ScanTargetSelector.select(player, entity).orElseThrow();
        assertEquals("minecraft:stone", selection.target());
    }
}
