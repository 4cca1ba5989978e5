/*
 * Checks the client-side handoff for a contraption that is being disassembled.
 * ContraptionRenderHandoff captures a disassembly packet for an entity id. defer then holds back
 * that entity's removal and freezes it at the packet's final pose, until a render stage event with
 * SMOOTH_DISASSEMBLY off removes it. Between ContraptionHandoffLight.begin and end, light samples
 * are tracked per entity. A ClientLevel is created once and assigned to f_91073_ on the Minecraft
 * instance for all tests. The last test moves an arcane pedestal with a WandContraptionEntity on
 * the server.
 */
package dorvovo.compat.create;

import static org.junit.jupiter.api.Assertions.*;

import com.simibubi.create.content.contraptions.Contraption;
import com.simibubi.create.content.contraptions.ContraptionDisassemblyPacket;
import com.simibubi.create.content.contraptions.OrientedContraptionEntity;
import com.simibubi.create.content.contraptions.StructureTransform;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate.StructureBlockInfo;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.common.MinecraftForge;

import org.joml.Vector4f;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import tc4revival.content.ArcanePedestalBlockEntity;
import tc4revival.content.TCArcane;

import dorvovo.TestWorld;
import dorvovo.compat.nodemap.NodeMapConfig;
import dorvovo.mixin.CreateDisassemblyPacketAccess;

class SmoothDisassemblyTest {
    static ClientLevel level;

    @BeforeAll
    static void start() {
        TestWorld.start("create");
        level = new ClientLevel(Level.f_46428_);
        Minecraft.m_91087_().f_91073_ = level;
    }

    /** The disassembly packet as Create's mixin-extended class exposes it. */
    static final class Packet extends ContraptionDisassemblyPacket implements CreateDisassemblyPacketAccess {
        final int id; final StructureTransform transform;
        Packet(int id, StructureTransform transform) { this.id = id; this.transform = transform; }
        public int omniverse$entity() { return id; }
        public StructureTransform omniverse$transform() { return transform; }
    }

    /**
     * Creates a one-block WandMovingStructure holding an f_50069_ block at its origin. It is
     * wrapped in an OrientedContraptionEntity with a null type, placed at at, and added to the
     * client level.
     */
    static OrientedContraptionEntity contraption(Vec3 at) {
        Contraption blocks = new WandMovingStructure();
        blocks.getBlocks().put(BlockPos.f_121853_, new StructureBlockInfo(BlockPos.f_121853_, Blocks.f_50069_.m_49966_(), null));
        OrientedContraptionEntity entity = new OrientedContraptionEntity(null, level) {{ setContraption(blocks); }};
        entity.m_146884_(at);
        level.m_7967_(entity);
        return entity;
    }

    /**
     * end runs in finally, so a throwing sample cannot leave entity as the current frame.
     */
    static int frame(OrientedContraptionEntity entity, Vector4f at, int light) {
        ContraptionHandoffLight.begin(entity);
        try { return ContraptionHandoffLight.sample(at, light); } finally { ContraptionHandoffLight.end(); }
    }

    @Test
    void frozenContraptionKeepsItsFinalPoseAndBrightestLightUntilReleased() {
        OrientedContraptionEntity entity = contraption(new Vec3(10.5, 64, 10.5));
        Vector4f at = new Vector4f(10.5f, 64.5f, 10.5f, 1);
        // Before capture, samples pass through unchanged, but the entity's light is remembered per
        // half. The frozen frame later returns 0x00F0_0050, the larger high half (0x00F0) and the
        // larger low half (0x0050) of these two frames.
        assertEquals(0x00F0_0010, frame(entity, at, 0x00F0_0010));
        assertEquals(0x0020_0050, frame(entity, at, 0x0020_0050));

        // The packet's anchor is (12, 64, 10). Deferring freezes the entity and moves it to that
        // anchor's centre, (12.5, 64, 10.5).
        ContraptionRenderHandoff.capture(new Packet(entity.m_19879_(), new StructureTransform(new BlockPos(12, 64, 10), 0, 0, 0)));
        assertTrue(ContraptionRenderHandoff.defer(level, entity.m_19879_(), Entity.RemovalReason.DISCARDED));
        assertTrue(ContraptionRenderHandoff.frozen(entity));
        assertEquals(new Vec3(12.5, 64, 10.5), entity.m_20182_());
        assertEquals(0x00F0_0050, frame(entity, at, 0x0030_0000));
        // Outside a begin/end pair, sampling is a pass-through even for a frozen entity.
        assertEquals(0x0030_0000, ContraptionHandoffLight.sample(at, 0x0030_0000));

        // With smoothing on, a render stage event leaves the frozen entity in the level.
        MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_SOLID_BLOCKS, null, 0, null));
        assertSame(entity, level.m_6815_(entity.m_19879_()));
        // With SMOOTH_DISASSEMBLY off, the remembered light is no longer applied and the next
        // render stage event removes the entity. finally restores the shared setting.
        NodeMapConfig.SMOOTH_DISASSEMBLY.set(false);
        try {
            assertEquals(0x0030_0000, frame(entity, at, 0x0030_0000));
            MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_SOLID_BLOCKS, null, 0, null));
        } finally {
            NodeMapConfig.SMOOTH_DISASSEMBLY.set(true);
        }
        assertNull(level.m_6815_(entity.m_19879_()));
        assertTrue(entity.m_213877_());
    }

    @Test
    void onlyCapturedContraptionsAreHeldBack() {
        OrientedContraptionEntity entity = contraption(new Vec3(30.5, 64, 30.5));
        // Without a captured packet, defer refuses. A capture with its anchor at (30, 400, 30) is
        // also not deferred, so the entity is neither frozen nor given altered light.
        assertFalse(ContraptionRenderHandoff.defer(level, entity.m_19879_(), Entity.RemovalReason.DISCARDED));
        ContraptionRenderHandoff.capture(new Packet(entity.m_19879_(), new StructureTransform(new BlockPos(30, 400, 30), 0, 0, 0)));
        assertFalse(ContraptionRenderHandoff.defer(level, entity.m_19879_(), Entity.RemovalReason.DISCARDED));
        assertFalse(ContraptionRenderHandoff.frozen(entity));
        assertEquals(0x0030_0000, frame(entity, new Vector4f(30.5f, 64.5f, 30.5f, 1), 0x0030_0000));
    }

    @Test
    void pedestalMovedByTheWandDropsNothingAndIsSetDownWithAllItsItems() throws Exception {
        ServerLevel server = TestWorld.level();
        BlockPos at = new BlockPos(50, 64, 50);
        server.m_46597_(at, TCArcane.ARCANE_PEDESTAL.get().m_49966_());
        ((ArcanePedestalBlockEntity) server.m_7702_(at)).m_6836_(0, new ItemStack(Items.f_42451_, 3));
        // Assembling clears the pedestal's block and spawns no ItemEntity within 2 blocks.
        // placeSafely, followed by up to 40 contraption ticks until removal, sets it down again
        // with the 3 items in slot 0.
        WandContraptionEntity entity = WandContraptionEntity.assemble(server, at, null, null, TestWorld.player());
        assertTrue(server.m_46859_(at));
        assertTrue(server.m_45976_(ItemEntity.class, new AABB(at).m_82400_(2)).isEmpty());
        assertTrue(entity.placeSafely());
        for (int t = 0; t < 40 && !entity.m_213877_(); t++) entity.tickContraption();
        assertEquals(3, ((ArcanePedestalBlockEntity) server.m_7702_(at)).m_8020_(0).m_41613_());
    }
}
