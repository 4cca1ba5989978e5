/*
 * Turns an active relocation drag on a Create contraption into that machine's own motion: a linear
 * actuator's offset, a bearing's angle, a gantry step, a train's speed or a minecart's velocity.
 * Most methods first look up the control session for the moving entity and do nothing when there
 * is none. The session's drag delta is then projected onto the one direction the machine can move
 * in and clamped to a small step. RelocationSessions.clear decides whether that step is free, and
 * a blocked step becomes zero motion.
 */
package dorvovo.compat.create;

import com.simibubi.create.AllBlocks;
import com.simibubi.create.content.contraptions.AbstractContraptionEntity;
import com.simibubi.create.content.contraptions.ControlledContraptionEntity;
import com.simibubi.create.content.contraptions.gantry.GantryContraption;
import com.simibubi.create.content.contraptions.gantry.GantryContraptionEntity;
import com.simibubi.create.content.contraptions.piston.LinearActuatorBlockEntity;
import com.simibubi.create.content.kinetics.gantry.GantryShaftBlock;
import com.simibubi.create.content.trains.entity.Carriage;
import com.simibubi.create.content.trains.entity.Train;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.vehicle.AbstractMinecart;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseRailBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.RailShape;
import net.minecraft.world.phys.Vec3;

import dorvovo.mixin.CreateFocusLinearAccess;

public final class NativeRelocation {
    /**
     * Runs only on the server while the actuator carries a contraption under control, and returns
     * true whenever it handled the tick, including a blocked one.
     */
    public static boolean linear(LinearActuatorBlockEntity tile) {
        if (tile.m_58904_() == null || tile.m_58904_().f_46443_ || tile.movedContraption == null) return false;
        AbstractContraptionEntity entity = tile.movedContraption;
        RelocationSessions.Control c = RelocationSessions.control(entity);
        if (c == null) return false;
        CreateFocusLinearAccess access = (CreateFocusLinearAccess) tile;
        // The axis is the difference between the actuator's positions at offset+1 and at offset,
        // so a dot product with it is measured in offset units; e.g. a drag of (0.8,0,0) on an
        // x-axis piston gives 0.8, which is clamped to 0.49, so offset 2.0 becomes 2.49, capped at
        // the range.
        Vec3 unit = access.omniverse$position(tile.offset + 1.0F).m_82546_(access.omniverse$position(tile.offset)).m_82541_();
        double amount = Mth.m_14008_(c.delta().m_82526_(unit), -0.49, 0.49);
        float next = Mth.m_14036_(tile.offset + (float) amount, 0.0F, access.omniverse$range());
        Vec3 position = access.omniverse$position(next);
        Vec3 delta = position.m_82546_(entity.m_20182_());
        // A stalled contraption or a blocked step leaves the offset unchanged and zeroes the
        // contraption's motion.
        if (!entity.isStalled() && RelocationSessions.clear(entity, delta)) {
            tile.offset = next;
            entity.setContraptionMotion(delta);
            entity.m_146884_(position);
        } else {
            entity.setContraptionMotion(Vec3.f_82478_);
        }
        // Both branches set the accessor's force flag and sync the actuator to clients.
        access.omniverse$force(true);
        tile.sendData();
        return true;
    }

    /**
     * Returns this tick's angle change in degrees: null when the entity is missing, client-side or
     * not under control, and 0 when no turn is possible or allowed.
     */
    public static Float bearing(ControlledContraptionEntity entity) {
        if (entity == null || entity.m_9236_().f_46443_) return null;
        RelocationSessions.Control c = RelocationSessions.control(entity);
        if (c == null) return null;
        Direction.Axis axis = entity.getRotationAxis();
        if (axis == null) return 0.0F;
        Vec3 pivot = entity.getAnchorVec().m_82520_(0.5, 0.5, 0.5);
        // The grabbed point is converted to world space at the current angle, and both it and the
        // target are taken relative to a pivot at the anchor block's centre.
        Vec3 old = c.entity.toGlobalVector(c.grab, 1.0F).m_82546_(pivot);
        Vec3 target = c.target().m_82546_(pivot);
        Vec3 normal = Vec3.m_82528_(Direction.m_122387_(axis, Direction.AxisDirection.POSITIVE).m_122436_());
        // project both vectors onto the rotation plane
        old = old.m_82546_(normal.m_82490_(old.m_82526_(normal)));
        target = target.m_82546_(normal.m_82490_(target.m_82526_(normal)));
        // A point lying on the axis (squared length under 1e-5) has no defined angle, so there is
        // no turn.
        if (old.m_82556_() < 1.0E-5 || target.m_82556_() < 1.0E-5) return 0.0F;
        // The atan2 of the cross product's axis component and the dot product is the signed angle
        // from old to target; e.g. old (1,0,0) and target (0,0,1) about y give a cross of
        // (0,-1,0), so -90 degrees, clamped to -5.
        float delta = (float) Math.toDegrees(Math.atan2(normal.m_82526_(old.m_82537_(target)), old.m_82526_(target)));
        delta = Mth.m_14036_(delta, -5.0F, 5.0F);
        // The angle is set only for the clearance test with zero translation, then restored, so
        // the entity keeps its angle and the caller gets the delta.
        float previous = entity.getAngle(1.0F);
        entity.setAngle(previous + delta);
        boolean clear = RelocationSessions.clear(entity, Vec3.f_82478_);
        entity.setAngle(previous);
        return clear ? delta : 0.0F;
    }

    /**
     * Returns the step along the given axis, null without a control session, and zero when the
     * step is not allowed.
     */
    public static Vec3 gantry(GantryContraptionEntity entity, Direction axis) {
        RelocationSessions.Control c = RelocationSessions.control(entity);
        if (c == null) return null;
        Vec3 direction = Vec3.m_82528_(axis.m_122436_());
        Vec3 delta = direction.m_82490_(Mth.m_14008_(c.delta().m_82526_(direction), -0.49, 0.49));
        Direction facing = ((GantryContraption) entity.getContraption()).getFacing();
        // The block checked lies opposite the contraption's facing from the shifted anchor centre,
        // and it must be a gantry shaft on the same axis before the step is allowed.
        BlockPos next = BlockPos.m_274446_(entity.getAnchorVec().m_82520_(0.5, 0.5, 0.5).m_82549_(delta)).m_121945_(facing.m_122424_());
        BlockState state = entity.m_9236_().m_8055_(next);
        return state.m_60713_(AllBlocks.GANTRY_SHAFT.get()) && state.m_61143_(GantryShaftBlock.FACING).m_122434_() == axis.m_122434_() && RelocationSessions.clear(entity, delta) ? delta : Vec3.f_82478_;
    }

    public static void train(Train train) {
        // Derailed trains and trains without a graph are left alone.
        if (train.graph == null || train.derailed) return;
        for (Carriage carriage : train.carriages) {
            // A one-element array lets the lambda record a match; if several entities of a
            // carriage are controlled, the last one visited wins.
            RelocationSessions.Control[] found = new RelocationSessions.Control[1];
            carriage.forEachPresentEntity(e -> {
                RelocationSessions.Control control = RelocationSessions.control(e);
                if (control != null) found[0] = control;
            });
            RelocationSessions.Control c = found[0];
            if (c == null) continue;
            // The unit vector points from the trailing point to the leading point, so a positive
            // speed drives the train forward along the track.
            Vec3 tangent = carriage.getLeadingPoint().getPosition(train.graph)
                .m_82546_(carriage.getTrailingPoint().getPosition(train.graph))
                .m_82541_();
            double speed = Mth.m_14008_(c.delta().m_82526_(tangent), -0.3, 0.3);
            if (!RelocationSessions.clear(c.entity, tangent.m_82490_(speed))) speed = 0.0;
            train.speed = speed;
            train.targetSpeed = speed;
            // Only the first carriage with a controlled entity sets the speed; later carriages are
            // not examined.
            return;
        }
    }

    /**
     * Sets the cart's velocity along its rail from the drag delta, or stops it when no rail, track
     * or clearance is found.
     */
    public static void moveCart(RelocationSessions.Control c, AbstractMinecart cart) {
        Level level = cart.m_9236_();
        BlockPos pos = cart.m_20183_();
        // When the block beneath the cart's block is a rail, that block is used instead.
        if (BaseRailBlock.m_49364_(level, pos.m_7495_())) pos = pos.m_7495_();
        BlockState state = level.m_8055_(pos);
        if (!(state.m_60734_() instanceof BaseRailBlock rail)) {
            cart.m_20256_(Vec3.f_82478_);
            return;
        }
        RailShape shape = rail.getRailDirection(state, level, pos, cart);
        // Ascending shapes use their flat direction, and the two curves not listed, NORTH_EAST and
        // SOUTH_WEST, fall to the default diagonal.
        Vec3 vec = switch (shape) {
            case EAST_WEST, ASCENDING_EAST, ASCENDING_WEST -> new Vec3(1.0, 0.0, 0.0);
            case NORTH_SOUTH, ASCENDING_NORTH, ASCENDING_SOUTH -> new Vec3(0.0, 0.0, 1.0);
            case SOUTH_EAST, NORTH_WEST -> new Vec3(1.0, 0.0, -1.0).m_82541_();
            default -> new Vec3(1.0, 0.0, 1.0).m_82541_();
        };
        double amount = Mth.m_14008_(c.delta().m_82526_(vec), -0.3, 0.3);
        Vec3 delta = vec.m_82490_(amount);
        // The probe looks two steps ahead; e.g. a 0.3 step probes 0.6 blocks out, and a rail in
        // that block, below it or above it allows the move.
        BlockPos ahead = BlockPos.m_274446_(cart.m_20182_().m_82549_(delta.m_82490_(2.0)));
        boolean track = BaseRailBlock.m_49364_(level, ahead) || BaseRailBlock.m_49364_(level, ahead.m_7495_()) || BaseRailBlock.m_49364_(level, ahead.m_7494_());
        cart.m_20256_(track && RelocationSessions.clear(c.entity, delta) ? delta : Vec3.f_82478_);
    }

    private NativeRelocation() {}
}
