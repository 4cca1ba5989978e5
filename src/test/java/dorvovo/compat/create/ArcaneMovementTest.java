package dorvovo.compat.create;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.simibubi.create.api.behaviour.movement.MovementBehaviour;
import com.simibubi.create.api.contraption.BlockMovementChecks;
import com.simibubi.create.content.contraptions.ContraptionHandler;
import com.simibubi.create.content.contraptions.behaviour.MovementContext;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate.StructureBlockInfo;
import net.minecraft.world.phys.Vec3;

import thaumcraft.api.golems.GolemLocations;

import tc4revival.aspect.TCAspects;
import tc4revival.content.ArcaneBoreBlock;
import tc4revival.content.CrucibleContents;
import tc4revival.content.ItemMirrorBlock;
import tc4revival.content.TCArcane;
import tc4revival.content.VisNetwork;

import dorvovo.RevivalFeatures;
import dorvovo.TestWorld;

class ArcaneMovementTest {
    @BeforeAll
    static void start() {
        TestWorld.start("create");
    }

    @Test
    void boreOnAContraptionTargetsTheNearestBlockInsideItsDisc() {
        var level = TestWorld.level();
        assertInstanceOf(MovingBore.class, MovementBehaviour.REGISTRY.get(TCArcane.ARCANE_BORE.get()));
        assertInstanceOf(MovingMirror.class, MovementBehaviour.REGISTRY.get(TCArcane.ITEM_MIRROR.get()));
        assertInstanceOf(MovingWandCharger.class, MovementBehaviour.REGISTRY.get(ArcaneCreateContent.CHARGER.get()));
        var bore = TCArcane.ARCANE_BORE.get().m_49966_().m_61124_(ArcaneBoreBlock.FACING, Direction.EAST);
        var context = new MovementContext(level, new StructureBlockInfo(BlockPos.f_121853_, bore, new CompoundTag()), null);
        context.position = new Vec3(100.5, 80.5, 100.5);
        int rays = 0;
        for (var ray : MovingBoreGeometry.rays(context.position, new Vec3(1, 0, 0), 2)) rays++;
        assertEquals(13, rays);

        level.m_46597_(new BlockPos(103, 82, 102), Blocks.f_50069_.m_49966_());
        level.m_46597_(new BlockPos(105, 80, 102), Blocks.f_50069_.m_49966_());
        level.m_46597_(new BlockPos(104, 81, 99), Blocks.f_50069_.m_49966_());
        level.m_46597_(new BlockPos(110, 80, 100), Blocks.f_50069_.m_49966_());
        assertEquals(new BlockPos(104, 81, 99), MovingBore.find(level, context, 2));
        assertEquals(new BlockPos(110, 80, 100), MovingBore.find(level, context, 0));
    }

    @Test
    void boreAndMirrorStickOnlyToTheirMount() {
        var level = TestWorld.level();
        var pos = new BlockPos(0, 64, 300);
        var bore = TCArcane.ARCANE_BORE.get().m_49966_().m_61124_(ArcaneBoreBlock.MOUNT, Direction.EAST);
        level.m_46597_(pos, bore);
        assertFalse(BlockMovementChecks.isBlockAttachedTowards(bore, level, pos, Direction.WEST));
        level.m_46597_(pos.m_121945_(Direction.WEST), TCArcane.ARCANE_BORE_BASE.get().m_49966_());
        assertTrue(BlockMovementChecks.isBlockAttachedTowards(bore, level, pos, Direction.WEST));
        assertFalse(BlockMovementChecks.isBlockAttachedTowards(bore, level, pos, Direction.EAST));

        var mirror = TCArcane.ITEM_MIRROR.get().m_49966_().m_61124_(ItemMirrorBlock.FACING, Direction.UP);
        assertTrue(BlockMovementChecks.isBlockAttachedTowards(mirror, level, pos, Direction.DOWN));
        assertFalse(BlockMovementChecks.isBlockAttachedTowards(mirror, level, pos, Direction.UP));

        var depot = ArcaneCreateContent.DEPOT.get().m_49966_();
        assertFalse(BlockMovementChecks.isMovementAllowed(depot, level, pos.m_7494_()));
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
        final Map<BlockPos, CompoundTag> updates = new HashMap<>();
        final UUID id = UUID.randomUUID();
        public UUID omniverse$frameId() { return id; }
        public MountedArcaneStorage omniverse$storage() { return new MountedArcaneStorage(this); }
        public Map<BlockPos, CompoundTag> omniverse$updates() { return updates; }
    }

    @Test
    void crucibleSpillsOnlyWhenTurnedUpsideDown() {
        var level = TestWorld.level();
        var frame = new Frame();
        new ArcaneMobileEntity(ArcaneCreateContent.MOBILE.get(), level) {{ setContraption(frame); }};
        var contents = new CrucibleContents(TCAspects.catalog());
        contents.fill(500, true);
        contents.aspects().add(TCAspects.catalog().primals().get(0), 4);
        var data = new CompoundTag();
        contents.save(data);
        var local = new BlockPos(0, 1, 0);
        var context = new MovementContext(level, new StructureBlockInfo(local, TCArcane.CRUCIBLE.get().m_49966_(), data), frame);
        context.position = new Vec3(0.5, 70.5, 600.5);
        var crucible = MovementBehaviour.REGISTRY.get(TCArcane.CRUCIBLE.get());
        crucible.tick(context);
        assertEquals(500, data.m_128451_("Water"));
        assertTrue(frame.updates.isEmpty());

        context.rotation = v -> new Vec3(v.f_82479_, -v.f_82480_, v.f_82481_);
        crucible.tick(context);
        var left = new CrucibleContents(TCAspects.catalog());
        left.load(data);
        assertEquals(0, left.water());
        assertTrue(left.aspects().isEmpty());
        assertEquals(0, frame.updates.get(local).m_128451_("Water"));
    }

    @Test
    void movingChargerFollowsItsBlockInTheVisNetworkUntilPlacedBack() throws Exception {
        var level = TestWorld.level();
        var at = new BlockPos(10, 70, 700);
        level.m_46597_(at, ArcaneCreateContent.CHARGER.get().m_49966_());
        var frame = new Frame();
        assertTrue(frame.assemble(level, at));
        var entity = new ArcaneMobileEntity(ArcaneCreateContent.MOBILE.get(), level) {{ setContraption(frame); setInitialOrientation(Direction.SOUTH); startAtInitialYaw(); }};
        entity.m_6034_(10.5, 70, 700.5);
        frame.removeBlocksFromWorld(level, BlockPos.f_121853_);
        var mine = "charger/" + entity.m_20148_() + "/";
        // The entity ticks its charger as an actor, which follows the block it is carried into.
        entity.tickContraption();
        entity.m_6034_(11.5, 70, 700.5);
        entity.tickContraption();
        var registered = VisNetwork.endpoints().stream().filter(e -> e.key().id().m_135815_().startsWith(mine)).toList();
        assertEquals(1, registered.size());
        assertEquals(new BlockPos(11, 70, 700), registered.get(0).key().position());
        RevivalFeatures.Group.CREATE.option().set(false);
        try {
            entity.tickContraption();
        } finally {
            RevivalFeatures.Group.CREATE.option().set(true);
        }
        assertTrue(VisNetwork.endpoints().stream().noneMatch(e -> e.key().id().m_135815_().startsWith(mine)));
        // Placed back, the charger stops moving: it leaves the network and stands where it was carried.
        entity.tickContraption();
        assertEquals(1, VisNetwork.endpoints().stream().filter(e -> e.key().id().m_135815_().startsWith(mine)).count());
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
        frame.getBlocks().put(local, new StructureBlockInfo(local, Blocks.f_50069_.m_49966_(), null));
        var entity = new ArcaneMobileEntity(ArcaneCreateContent.MOBILE.get(), level) {{ setContraption(frame); setInitialOrientation(Direction.SOUTH); }};
        entity.startAtYaw(270);
        entity.m_6034_(20.5, 70, 800.5);
        ContraptionHandler.loadedContraptions.get(level).put(entity.m_19879_(), new WeakReference<>(entity));
        var resolver = GolemLocations.resolver(MovingGolemBindings.PROVIDER);
        var target = resolver.resolve(level, frame.id, local, Direction.NORTH);
        assertEquals(new Vec3(20.5, 70.5, 799.5), target.point());
        assertEquals(Direction.WEST, target.face());
        assertNull(resolver.resolve(level, UUID.randomUUID(), local, Direction.NORTH));
        assertNull(resolver.resolve(level, frame.id, BlockPos.f_121853_, Direction.NORTH));
        RevivalFeatures.Group.CREATE.option().set(false);
        try {
            assertNull(resolver.resolve(level, frame.id, local, Direction.NORTH));
        } finally {
            RevivalFeatures.Group.CREATE.option().set(true);
        }
    }
}
