/*
 * On the client, keeps a disassembled contraption entity on screen until the blocks it leaves
 * behind exist in the level and their chunk sections have been rebuilt. capture records the target
 * positions and blocks from each disassembly packet. When the entity would be removed, defer
 * stores the reason and freezes the entity at its final pose, and beforeFrame re-applies that pose
 * every frame. frame polls placement, requests a section rebuild once, waits for the uploads and
 * only then removes the entity with the stored reason. All state is static and tied to the level
 * held in world; a level change, logout, timeout, distance limit, newer contraption on the same
 * controller or reflection failure ends an entry early.
 */
package dorvovo.compat.create;

import com.simibubi.create.content.contraptions.AbstractContraptionEntity;
import com.simibubi.create.content.contraptions.ContraptionDisassemblyPacket;
import com.simibubi.create.content.contraptions.ControlledContraptionEntity;
import com.simibubi.create.content.contraptions.StructureTransform;
import com.simibubi.create.content.contraptions.piston.MechanicalPistonBlock;
import com.simibubi.create.content.contraptions.piston.MechanicalPistonHeadBlock;
import com.simibubi.create.content.contraptions.piston.PistonContraption;
import com.simibubi.create.content.contraptions.piston.PistonExtensionPoleBlock;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.ViewArea;
import net.minecraft.client.renderer.chunk.ChunkRenderDispatcher;
import net.minecraft.core.BlockPos;
import net.minecraft.core.SectionPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.util.ObfuscationReflectionHelper;

import dorvovo.compat.nodemap.NodeMapConfig;
import dorvovo.mixin.CreateControlledPositionAccess;
import dorvovo.mixin.CreateDisassemblyPacketAccess;

/** Delays removing a disassembled contraption entity until its blocks are placed and their chunk meshes rebuilt. */
public final class ContraptionRenderHandoff {

    /**
     * Keyed by entity id and kept in insertion order; capture stops adding entries once there are
     * 64.
     */
    private static final Map<Integer, Pending> PENDING = new LinkedHashMap<>();
    private static ClientLevel world;
    /**
     * Set while frame performs the real removal, so that defer lets it through instead of
     * deferring the same entity again.
     */
    private static boolean releasing;

    private ContraptionRenderHandoff() {
    }

    /**
     * Stays false until the config spec has loaded, so calls made that early fall back to plain
     * removal.
     */
    public static boolean enabled() {
        return NodeMapConfig.SPEC.isLoaded() && NodeMapConfig.SMOOTH_DISASSEMBLY.get();
    }

    public static void capture(ContraptionDisassemblyPacket packet) {
        ClientLevel level = Minecraft.m_91087_().f_91073_;
        if (!enabled() || level == null || PENDING.size() >= 64) {
            return;
        }
        // A packet arriving for a new level drops every entry recorded for the old one.
        if (world != level) {
            PENDING.clear();
            world = level;
        }
        CreateDisassemblyPacketAccess data = (CreateDisassemblyPacketAccess) (Object) packet;
        // Only a live contraption entity that still holds its contraption can be tracked.
        if (!(level.m_6815_(data.omniverse$entity()) instanceof AbstractContraptionEntity entity) || entity.getContraption() == null) {
            return;
        }
        Pending pending = new Pending(entity, data.omniverse$transform());
        for (StructureTemplate.StructureBlockInfo info : entity.getContraption().getBlocks().values()) {
            // Each block's local position is mapped through the packet's transform. If the level's
            // check rejects any target, nothing is recorded and the entity is removed normally.
            BlockPos pos = data.omniverse$transform().apply(info.f_74675_());
            if (level.m_151570_(pos)) {
                return;
            }
            pending.blocks.put(pos, info.f_74676_().m_60734_());
        }
        // Contraptions with no blocks are never tracked.
        if (!pending.blocks.isEmpty()) {
            PENDING.put(entity.m_19879_(), pending);
        }
    }

    /** @return whether removal must wait until real blocks and uploaded meshes have arrived */
    public static boolean defer(ClientLevel level, int id, Entity.RemovalReason reason) {
        // Declines during its own release, when disabled, for another level, for ids not pending,
        // and for ids now held by a different entity.
        if (releasing || !enabled() || world != level) {
            return false;
        }
        Pending pending = PENDING.get(id);
        if (pending == null || level.m_6815_(id) != pending.entity) {
            return false;
        }
        pending.reason = reason;
        pending.entity.setContraptionMotion(Vec3.f_82478_);
        // Stops the motion and fixes a pose that shifts the entity by the transform offset less
        // the anchor vector, lining it up with where the blocks land.
        pending.pose = pending.entity.m_20182_().m_82549_(Vec3.m_82528_(pending.transform.offset).m_82546_(pending.entity.getAnchorVec()));
        pose(pending);
        return true;
    }

    public static boolean frozen(AbstractContraptionEntity entity) {
        Pending pending = PENDING.get(entity.m_19879_());
        // True only once defer has stored a reason. ContraptionHandoffLight uses this to stop
        // recording light and reuse its last samples.
        return pending != null && pending.entity == entity && pending.reason != null;
    }

    /**
     * For a controlled contraption, sets the axis when the transform has one, and gives angle,
     * previous angle and zero delta the transform's angle. The current and both previous position
     * fields all get the pose, so partial-tick interpolation shows no movement or rotation.
     */
    private static void pose(Pending pending) {
        if (pending.entity instanceof ControlledContraptionEntity controlled) {
            CreateControlledPositionAccess access = (CreateControlledPositionAccess) (Object) controlled;
            if (pending.transform.rotationAxis != null) {
                controlled.setRotationAxis(pending.transform.rotationAxis);
            }
            access.omniverse$angle(pending.transform.angle);
            access.omniverse$previousAngle(pending.transform.angle);
            access.omniverse$angleDelta(0);
        }
        pending.entity.m_146884_(pending.pose);
        pending.entity.f_19790_ = pending.entity.f_19854_ = pending.pose.f_82479_;
        pending.entity.f_19791_ = pending.entity.f_19855_ = pending.pose.f_82480_;
        pending.entity.f_19792_ = pending.entity.f_19856_ = pending.pose.f_82481_;
    }

    /** Re-applies the captured final pose to deferred contraptions at the start of each frame. */
    public static void beforeFrame(TickEvent.RenderTickEvent event) {
        // Runs once per frame, in the start phase only.
        if (event.phase != TickEvent.Phase.START) {
            return;
        }
        for (Pending pending : PENDING.values()) {
            if (pending.reason != null) {
                pose(pending);
            }
        }
    }

    public static void frame(RenderLevelStageEvent event) {
        // Checks run after solid blocks are drawn. A level change clears everything and waits for
        // the next frame.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_SOLID_BLOCKS) {
            return;
        }
        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91073_ != world) {
            PENDING.clear();
            world = minecraft.f_91073_;
            return;
        }
        Iterator<Pending> iterator = PENDING.values().iterator();
        while (iterator.hasNext()) {
            Pending pending = iterator.next();
            // An entry ends when the feature is switched off or its id no longer maps to the same
            // entity.
            boolean finished = !enabled() || minecraft.f_91073_.m_6815_(pending.entity.m_19879_()) != pending.entity;
            if (!finished && pending.entity instanceof ControlledContraptionEntity) {
                BlockPos controller = ((CreateControlledPositionAccess) (Object) pending.entity).omniverse$controllerPos();
                if (controller != null) {
                    for (Entity entity : minecraft.f_91073_.m_104735_()) {
                        if (entity != pending.entity && entity instanceof ControlledContraptionEntity) {
                            Pending newer = PENDING.get(entity.m_19879_());
                            // Another controlled contraption on the same controller, either
                            // untracked or captured later, means the controller has assembled
                            // again, so this older entry ends.
                            if ((newer == null || newer.created > pending.created)
                                    && controller.equals(((CreateControlledPositionAccess) entity).omniverse$controllerPos())) {
                                finished = true;
                                break;
                            }
                        }
                    }
                }
            }
            // Entries also end 5 seconds after capture, or once the squared camera distance
            // exceeds (render distance × 16 + 32)². For example, 12 chunks gives a limit of 224
            // blocks.
            finished = finished
                || System.nanoTime() - pending.created > 5_000_000_000L
                || pending.entity.m_20238_(minecraft.f_91063_.m_109153_().m_90583_()) > Math.pow(minecraft.f_91066_.m_193772_() * 16 + 32.0, 2.0);
            // Only deferred entries move forward; the others just wait for an end condition.
            if (!finished && pending.reason != null) {
                try {
                    boolean placed = pending.blocks.entrySet().stream().allMatch(entry -> pending.placed(minecraft.f_91073_, entry.getKey(), entry.getValue()));
                    // The entry works as a small state machine. Until rebuilds are requested it
                    // waits for all blocks. Once they are requested, a block that vanishes ends
                    // the wait. After that it ends only when every section has uploaded.
                    if (pending.requested && !placed) {
                        finished = true;
                    } else if (placed) {
                        if (!pending.requested) {
                            LinkedHashSet<BlockPos> origins = new LinkedHashSet<>();
                            for (BlockPos pos : pending.blocks.keySet()) {
                                // A set keeps one rebuild per distinct section origin, however
                                // many blocks share that section.
                                origins.add(SectionPos.m_123199_(pos).m_123249_());
                            }
                            for (BlockPos origin : origins) {
                                Mesh mesh = requestMesh(origin);
                                // A section that can't be found ends the wait instead of keeping
                                // the entity.
                                if (mesh == null) {
                                    finished = true;
                                    break;
                                }
                                pending.sections.put(origin, mesh);
                            }
                            pending.requested = true;
                        } else {
                            finished = true;
                            for (Mesh mesh : pending.sections.values()) {
                                if (!mesh.uploaded()) {
                                    finished = false;
                                    break;
                                }
                            }
                        }
                    }
                } catch (ReflectiveOperationException | RuntimeException unavailable) {
                    // Any failure in the reflective rebuild calls or the polling ends the entry,
                    // so a missing renderer class can't keep the entity alive.
                    finished = true;
                }
            }
            if (finished) {
                iterator.remove();
                // Removes the entity only if it was deferred and its id still maps to it, using
                // the stored reason. The releasing flag makes defer pass this call.
                if (pending.reason != null && minecraft.f_91073_.m_6815_(pending.entity.m_19879_()) == pending.entity) {
                    releasing = true;
                    try {
                        minecraft.f_91073_.m_171642_(pending.entity.m_19879_(), pending.reason);
                    } finally {
                        releasing = false;
                    }
                }
            }
        }
    }

    /**
     * Schedules a rebuild of the section at origin and returns a probe for its upload. Null means
     * the renderer or the section isn't available. Origins are multiples of 16, so 32 maps to
     * section 2 and -16 to section -1.
     */
    private static Mesh requestMesh(BlockPos origin) throws ReflectiveOperationException {
        Minecraft minecraft = Minecraft.m_91087_();
        int x = origin.m_123341_() >> 4;
        int y = origin.m_123342_() >> 4;
        int z = origin.m_123343_() >> 4;
        // With Embeddium loaded, its renderer is reached by reflection. The probe reports uploaded
        // once the section is disposed, or once its last-built frame has changed and no update is
        // pending.
        if (ModList.get().isLoaded("embeddium")) {
            Class<?> renderer = Class.forName("me.jellysquid.mods.sodium.client.render.SodiumWorldRenderer");
            Object instance = renderer.getMethod("instanceNullable").invoke(null);
            if (instance == null) {
                return null;
            }
            Field field = renderer.getDeclaredField("renderSectionManager");
            field.setAccessible(true);
            Object manager = field.get(instance);
            if (manager == null) {
                return null;
            }
            Method find = manager.getClass().getDeclaredMethod("getRenderSection", int.class, int.class, int.class);
            find.setAccessible(true);
            Object section = find.invoke(manager, x, y, z);
            if (section == null) {
                return null;
            }
            Method built = section.getClass().getMethod("getLastBuiltFrame");
            int before = (Integer) built.invoke(section);
            Method pending = section.getClass().getMethod("getPendingUpdate");
            Method disposed = section.getClass().getMethod("isDisposed");
            renderer.getMethod("scheduleRebuildForChunk", int.class, int.class, int.class, boolean.class).invoke(instance, x, y, z, true);
            return () -> (Boolean) disposed.invoke(section) || (Integer) built.invoke(section) != before && pending.invoke(section) == null;
        }
        // Without Embeddium, the level renderer's view area is read by reflection and the section
        // whose origin matches is marked dirty.
        Field field = ObfuscationReflectionHelper.findField(LevelRenderer.class, "f_109469_");
        ViewArea area = (ViewArea) field.get(minecraft.f_91060_);
        if (area == null) {
            return null;
        }
        for (ChunkRenderDispatcher.RenderChunk section : area.f_110843_) {
            if (section.m_112839_().equals(origin)) {
                ChunkRenderDispatcher.CompiledChunk before = section.m_112835_();
                section.m_112828_(true);
                // Uploaded once the section has moved to another origin, or once it is clean and
                // its compiled data differs from both the earlier value and the constant
                // CompiledChunk.f_112748_.
                return () -> !section.m_112839_().equals(origin) || !section.m_112841_() && section.m_112835_() != before && section.m_112835_() != ChunkRenderDispatcher.CompiledChunk.f_112748_;
            }
        }
        return null;
    }

    /**
     * Forgets every entry and the level on logout, so nothing carries over into the next session.
     */
    public static void logout(ClientPlayerNetworkEvent.LoggingOut event) {
        PENDING.clear();
        world = null;
    }

    private interface Mesh {
        /**
         * Polled once per frame by frame, which ends the entry if this throws.
         */
        boolean uploaded() throws ReflectiveOperationException;
    }

    private static final class Pending {
        final AbstractContraptionEntity entity;
        final StructureTransform transform;
        final Map<BlockPos, Block> blocks = new LinkedHashMap<>();
        final Map<BlockPos, Mesh> sections = new LinkedHashMap<>();
        /**
         * Creation time drives the 5-second limit and decides which of two entries on one
         * controller is newer.
         */
        final long created = System.nanoTime();
        Vec3 pose;
        Entity.RemovalReason reason;
        boolean requested;

        Pending(AbstractContraptionEntity entity, StructureTransform transform) {
            this.entity = entity;
            this.transform = transform;
        }

        /**
         * A position counts as placed only once its chunk is present and the block matches. For a
         * piston contraption, an expected head or pole also counts when the level holds a
         * mechanical piston there.
         */
        boolean placed(ClientLevel level, BlockPos pos, Block expected) {
            if (!level.m_46805_(pos)) {
                return false;
            }
            BlockState actual = level.m_8055_(pos);
            if (actual.m_60713_(expected)) {
                return true;
            }
            return entity.getContraption() instanceof PistonContraption
                && (expected instanceof MechanicalPistonHeadBlock || expected instanceof PistonExtensionPoleBlock)
                && actual.m_60734_() instanceof MechanicalPistonBlock;
        }
    }
}
