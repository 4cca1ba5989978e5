/*
 * Keeps an item mirror block working while it is carried on a Create contraption. On its first
 * server tick a detached ItemMirrorBlockEntity is built from the saved block entity data, stored
 * in temporaryData and mounted with a mobile host. That host reports the contraption's moving
 * position, outward direction and validity, and writes changes back to the block entity data. Each
 * tick then ticks the entity and hands it the item entities lying inside the block's local cube
 * near the side selected by its facing. stopMoving saves the entity once more before calling
 * m_7651_ on it, and at lets other code find a mounted mirror by its local position.
 */
package dorvovo.compat.create;

import com.simibubi.create.api.behaviour.movement.MovementBehaviour;
import com.simibubi.create.content.contraptions.Contraption;
import com.simibubi.create.content.contraptions.behaviour.MovementContext;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import tc4revival.content.ItemMirrorBlock;
import tc4revival.content.ItemMirrorBlockEntity;

import thaumcraft.api.transport.MirrorEndpoints;

/** Keeps a carried Item Mirror working as a moving transport endpoint. */
public class MovingMirror implements MovementBehaviour {
    @Override
    public void tick(MovementContext context) {
        if (!ArcaneContraptions.enabled() || !(context.world instanceof ServerLevel level) || context.position == null || context.blockEntityData == null)
            return;
        // The entity and its host are created once per context and reused; mount runs again only
        // if temporaryData no longer holds the entity.
        if (!(context.temporaryData instanceof ItemMirrorBlockEntity)) {
            ItemMirrorBlockEntity mirror = new ItemMirrorBlockEntity(context.localPos, context.state);
            mirror.m_142466_(context.blockEntityData);
            context.temporaryData = mirror;
            mirror.mount(level, new MirrorEndpoints.MobileHost() {
                @Override
                public Vec3 position() {
                    return context.position;
                }

                @Override
                public Vec3 outward() {
                    return ArcaneMovement.vector(context, context.state.m_61143_(ItemMirrorBlock.FACING));
                }

                @Override
                public boolean valid() {
                    return !context.contraption.disassembled && context.contraption.entity != null && !context.contraption.entity.m_213877_()
                            && ArcaneContraptions.enabled();
                }

                @Override
                public void changed(ItemMirrorBlockEntity tile) {
                    // Copies the entity's current state into the carried data and syncs, so the
                    // block entity data stays current while moving.
                    context.blockEntityData.m_128391_(tile.m_187482_());
                    ArcaneMovement.sync(context);
                }

                @Override
                public void transfer() {
                    level.m_8767_(ParticleTypes.f_123760_, context.position.f_82479_, context.position.f_82480_, context.position.f_82481_, 4, .2, .2, .2, .02);
                }

                @Override
                public int transferOutput(ItemStack offered) {
                    // Output is allowed only when the rotated down vector lines up with a block
                    // direction within the .999 threshold; a partly tilted contraption returns -1,
                    // the same result as a null from MirrorBridge.
                    Vec3 down = ArcaneMovement.vector(context, Direction.DOWN);
                    Direction travel = Direction.m_122366_(down.f_82479_, down.f_82480_, down.f_82481_);
                    if (down.m_82526_(Vec3.m_82528_(travel.m_122436_())) < .999) return -1;
                    // The target is derived from the mirror's local position and converted to a
                    // world block position at the contraption's current placement.
                    BlockPos target = BlockPos.m_274446_(context.contraption.entity.toGlobalVector(
                            context.localPos.m_7495_().m_252807_(), 1));
                    Integer accepted = MirrorBridge.output(level, target, travel, offered);
                    return accepted == null ? -1 : accepted;
                }
            });
        }
        ItemMirrorBlockEntity mirror = (ItemMirrorBlockEntity) context.temporaryData;
        mirror.tick();
        Direction facing = context.state.m_61143_(ItemMirrorBlock.FACING);
        // The search box is the contraption position inflated by 1.3; the exact test below is done
        // in local coordinates.
        for (ItemEntity item : level.m_45976_(ItemEntity.class, new AABB(context.position, context.position).m_82400_(1.3))) {
            if (!item.m_6084_() || item.m_287157_() > 0) continue;
            // The item's position is moved into contraption space relative to the mirror block's
            // corner, so 0..1 spans the block on each axis.
            Vec3 local = context.contraption.entity.toLocalVector(item.m_20182_(), 1).m_82546_(Vec3.m_82528_(context.localPos));
            // A 0.15 margin on every side lets items just outside the block still count.
            boolean inside = local.f_82479_ >= -.15 && local.f_82479_ <= 1.15 && local.f_82480_ >= -.15
                    && local.f_82480_ <= 1.15 && local.f_82481_ >= -.15 && local.f_82481_ <= 1.15;
            // Depth is the item's offset along the facing axis; for UP, an item at local y 0.1 has
            // depth 0.1 and is transported, while one at y 0.9 is not.
            double depth = switch (facing) {
                case UP -> local.f_82480_;
                case DOWN -> 1 - local.f_82480_;
                case EAST -> local.f_82479_;
                case WEST -> 1 - local.f_82479_;
                case SOUTH -> local.f_82481_;
                case NORTH -> 1 - local.f_82481_;
            };
            if (inside && depth < .25) mirror.transport(item);
        }
    }

    @Override
    public void stopMoving(MovementContext context) {
        // The final state is written back before m_7651_, so the reassembled block gets the latest
        // contents.
        if (context.temporaryData instanceof ItemMirrorBlockEntity mirror) {
            context.blockEntityData.m_128391_(mirror.m_187482_());
            mirror.m_7651_();
        }
    }

    /**
     * Returns the live mirror entity of the actor at the given local position, or null when none
     * has been created yet, for example before that actor's first tick.
     */
    public static ItemMirrorBlockEntity at(Contraption structure, BlockPos local) {
        for (var actor : structure.getActors())
            if (actor.left.f_74675_().equals(local) && actor.right != null
                    && actor.right.temporaryData instanceof ItemMirrorBlockEntity mirror)
                return mirror;
        return null;
    }
}
