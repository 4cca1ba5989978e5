/*
 * Animates airship control blocks riding on a contraption. tick does its work only when the
 * level's f_46443_ flag is set: it keeps an Angles record in the context's temporaryData and eases
 * its three values toward targets taken from ControlsHandler's pressed keys. renderInContraption
 * reads those values at the partial tick and hands them to Create's ControlsRenderer.
 */
package dorvovo.compat.create.airship;

import com.simibubi.create.api.behaviour.movement.MovementBehaviour;
import com.simibubi.create.content.contraptions.actors.trainControls.ControlsHandler;
import com.simibubi.create.content.contraptions.actors.trainControls.ControlsRenderer;
import com.simibubi.create.content.contraptions.behaviour.MovementContext;
import com.simibubi.create.content.contraptions.render.ContraptionMatrices;
import com.simibubi.create.foundation.virtualWorld.VirtualRenderWorld;

import java.util.Collection;

import net.createmod.catnip.animation.AnimationTickHolder;
import net.createmod.catnip.animation.LerpedFloat;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.item.ItemStack;

public final class AirshipControls implements MovementBehaviour {
   @Override
   public ItemStack canBeDisabledVia(MovementContext context) {
      // Returning null offers no item that can disable these controls.
      return null;
   }

   @Override
   public void stopMoving(MovementContext context) {
      // For an AirshipEntity this also clears the held flight input stored in its state.
      context.contraption.entity.stopControlling(context.localPos);
   }

   @Override
   public void tick(MovementContext context) {
      if (context.world.f_46443_) {
         // temporaryData may be null or hold another object; it is replaced with a new Angles so
         // the cast below always holds.
         if (!(context.temporaryData instanceof Angles)) {
            context.temporaryData = new Angles();
         }

         Angles angles = (Angles)context.temporaryData;
         // Active only when ControlsHandler's contraption is this entity and its controls position
         // equals this block; other control blocks on the same hull ease back to rest.
         boolean active = ControlsHandler.getContraption() == context.contraption.entity && context.localPos.equals(ControlsHandler.getControlsPos());
         Collection<Integer> keys = ControlsHandler.currentlyPressed;
         angles.equip.chase(active ? 1.0D : 0.0D, 0.2D, LerpedFloat.Chaser.EXP);
         // Steering target: key 3 gives +1 and key 2 gives -1; with only key 2 held the result is
         // 0 - 1 = -1, and with both or neither it is 0.
         angles.steering.chase(active ? (keys.contains(3) ? 1 : 0) - (keys.contains(2) ? 1 : 0) : 0.0D, 0.2D, LerpedFloat.Chaser.EXP);
         // Speed target is the motion length capped at 0.5, negated while key 1 is held; motion
         // length 0.8 with key 1 gives -0.5.
         angles.speed.chase(active ? Math.min(context.motion.m_82553_(), 0.5D) * (keys.contains(1) ? -1 : 1) : 0.0D, 0.2D, LerpedFloat.Chaser.EXP);
         angles.equip.tickChaser();
         angles.steering.tickChaser();
         angles.speed.tickChaser();
      }
   }

   public void renderInContraption(MovementContext context, VirtualRenderWorld world, ContraptionMatrices matrices, MultiBufferSource buffers) {
      // Nothing is drawn until tick has created the Angles record.
      if (context.temporaryData instanceof Angles angles) {
         float pt = AnimationTickHolder.getPartialTicks(context.world);
         ControlsRenderer.render(context, world, matrices, buffers, angles.equip.getValue(pt), angles.speed.getValue(pt), angles.steering.getValue(pt));
      }
   }

   private static final class Angles {
      final LerpedFloat steering = LerpedFloat.linear();
      final LerpedFloat speed = LerpedFloat.linear();
      final LerpedFloat equip = LerpedFloat.linear();
   }
}
