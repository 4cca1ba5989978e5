/*
 * Emits particle and sound effects for foci acting on Create machines. power circles two glowing
 * points around a face of a kinetic block entity. outline sweeps sparkles along every edge of a
 * contraption's bounds. formation sparkles over a sample of a contraption's blocks and then plays
 * the wand sound. The helpers share no state. The two moving effects read game time from the
 * level, so calling them on successive ticks animates them.
 */
package dorvovo.compat.create;

import com.simibubi.create.content.contraptions.AbstractContraptionEntity;
import com.simibubi.create.content.kinetics.base.KineticBlockEntity;

import java.util.Collection;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import tc4revival.content.TCSounds;
import tc4revival.network.FocusEffectPacket;

import thaumcraft.api.fx.LegacyEffects;

final class FocusEffects {
    static void power(KineticBlockEntity tile, Direction face, float strength) {
        // A zero strength means no effect at all.
        if (strength == 0.0F) {
            return;
        }

        Vec3 normal = Vec3.m_82528_(face.m_122436_());
        // The helper axis is Z for faces on the Y axis and Y otherwise, so it never lies along the
        // face normal.
        Vec3 up = normal.m_82537_(face.m_122434_() == Direction.Axis.Y
                ? new Vec3(0.0D, 0.0D, 1.0D)
                : new Vec3(0.0D, 1.0D, 0.0D)).m_82541_();
        // up and side span the face plane the points circle in.
        Vec3 side = normal.m_82537_(up);
        // Rotates with the block entity's speed, mirrored for negative-facing sides
        double angle = Math.toRadians(tile.m_58904_().m_46467_() * tile.getSpeed() * 0.3 % 360.0)
                * face.m_122421_().m_122540_();
        // The points circle at radius 0.32 inside the face plane.
        Vec3 offset = up.m_82490_(Math.cos(angle) * 0.32)
                .m_82549_(side.m_82490_(Math.sin(angle) * 0.32));
        // The centre sits 0.57 along the normal from the block's centre, so just past the face at
        // 0.5.
        Vec3 center = tile.m_58899_().m_252807_().m_82549_(normal.m_82490_(0.57));

        // The two points face each other across the centre, half a turn apart.
        for (int sign : new int[]{-1, 1}) {
            LegacyEffects.emit(tile.m_58904_(), "glow", center.m_82549_(offset.m_82490_(sign)), Vec3.f_82478_,
                    10804991, 0.34F, 4, 1, 0.0F, 0.0F);
        }
    }

    static void outline(AbstractContraptionEntity entity) {
        // Runs only on even game ticks, and only while a contraption exists.
        if (entity.m_9236_().m_46467_() % 2L != 0 || entity.getContraption() == null) {
            return;
        }

        AABB box = entity.getContraption().bounds.m_82400_(0.04);
        // Sparkles sweep along all twelve edges of the bounding box
        double phase = entity.m_9236_().m_46467_() % 40L / 40.0;
        // Each of the three axes has four parallel edges; bits 1 and 2 of corner choose min or max
        // on the other two axes, giving twelve edges.
        for (int axis = 0; axis < 3; axis++) {
            for (int corner = 0; corner < 4; corner++) {
                double[] min = {box.f_82288_, box.f_82289_, box.f_82290_};
                double[] max = {box.f_82291_, box.f_82292_, box.f_82293_};
                double[] point = {0.0D, 0.0D, 0.0D};
                point[axis] = min[axis] + (max[axis] - min[axis]) * phase;
                // Example: axis 0 gives first 1 and second 2, and corner 3 puts the point at max
                // on both.
                int first = (axis + 1) % 3;
                int second = (axis + 2) % 3;
                point[first] = (corner & 1) == 0 ? min[first] : max[first];
                point[second] = (corner & 2) == 0 ? min[second] : max[second];
                // The bounds are in contraption space, so each point is mapped to world space
                // before emitting.
                LegacyEffects.emit(entity.m_9236_(), "sparkle", entity.toGlobalVector(new Vec3(point[0],
                                point[1], point[2]), 1.0F), Vec3.f_82478_, 14639327,
                        0.45F, 10, 1, 0.0F, 0.0F);
            }
        }
    }

    static void formation(AbstractContraptionEntity entity) {
        if (entity.getContraption() == null) {
            return;
        }

        Collection<StructureTemplate.StructureBlockInfo> blocks = entity.getContraption().getBlocks().values();
        // Integer division samples about every stride-th block. For example, 200 blocks gives
        // stride 3, so indices 0, 3, … 198 make 67 sparkles. Any count stays below 128.
        int stride = Math.max(1, blocks.size() / 64);
        int index = 0;
        for (StructureTemplate.StructureBlockInfo block : blocks) {
            if (index++ % stride != 0) {
                continue;
            }
            Vec3 point = entity.toGlobalVector(block.f_74675_().m_252807_(), 1.0F);
            FocusEffectPacket.blockSparkle(entity.m_9236_(), BlockPos.m_274446_(point), 11960575,
                    2);
        }

        // The sound plays once, after all the sparkles.
        entity.m_9236_().m_5594_(null, entity.m_20183_(), TCSounds.WAND.get(), SoundSource.PLAYERS,
                0.7F, 1.0F);
    }

    private FocusEffects() {
    }
}
