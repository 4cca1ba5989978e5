/*
 * Registers Ponder-only render hooks with DeviceRendering, each gated by ponder so that it applies
 * only to block entities whose level is a PonderLevel. The overrides for aura nodes, energized
 * nodes and node jars all call PonderNodeRenderers.draw, differing in aura source, energized flag
 * and scale. The portal override calls drawPortal, and vis relays get a layer that draws a beam
 * toward their parent.
 */
package dorvovo.compat.ponder;

import net.createmod.ponder.api.level.PonderLevel;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.Vec3;

import tc4revival.content.AuraNodeBlockEntity;
import tc4revival.content.EldritchPortalBlockEntity;
import tc4revival.content.EnergizedNodeBlockEntity;
import tc4revival.content.NodeJarBlockEntity;
import tc4revival.content.VisRelayBlockEntity;

import thaumcraft.api.client.DeviceRendering;

/** Ponder-only render overrides for nodes, node jars, eldritch portals and vis relay beams. */
public final class PonderRendering {
   private PonderRendering() {
   }

   /**
    * Gate shared by every hook, matching on the block entity's level type.
    */
   private static boolean ponder(BlockEntity entity) {
      return entity.m_58904_() instanceof PonderLevel;
   }

   public static void setup() {
      DeviceRendering.registerOverride("dorvovo:ponder_aura", 0, AuraNodeBlockEntity.class, PonderRendering::ponder,
            c -> PonderNodeRenderers.draw(((AuraNodeBlockEntity) c.entity()).aspects(),
                  ((AuraNodeBlockEntity) c.entity()).nodeType(), false, c.pose(), c.buffers(), 1F));
      DeviceRendering.registerOverride("dorvovo:ponder_energized", 0, EnergizedNodeBlockEntity.class, PonderRendering::ponder,
            c -> PonderNodeRenderers.draw(((EnergizedNodeBlockEntity) c.entity()).aura(),
                  ((EnergizedNodeBlockEntity) c.entity()).nodeType(), true, c.pose(), c.buffers(), 1F));
      // The .65 scale is below 1, so draw lowers the node and uses the inside-glass render types.
      DeviceRendering.registerOverride("dorvovo:ponder_jar", 0, NodeJarBlockEntity.class, PonderRendering::ponder,
            c -> PonderNodeRenderers.draw(((NodeJarBlockEntity) c.entity()).contents().aspects(),
                  ((NodeJarBlockEntity) c.entity()).contents().type(), false, c.pose(), c.buffers(), .65F));
      DeviceRendering.registerOverride("dorvovo:ponder_portal", 0, EldritchPortalBlockEntity.class,
            PonderRendering::ponder, c -> PonderNodeRenderers.drawPortal((EldritchPortalBlockEntity) c.entity(),
                  c.partial(), c.pose(), c.buffers()));
      DeviceRendering.registerLayer("dorvovo:ponder_relay", 0, VisRelayBlockEntity.class, PonderRendering::ponder,
            c -> {
               VisRelayBlockEntity relay = (VisRelayBlockEntity) c.entity();
               // A relay with no displayed parent draws no beam.
               if (relay.displayedParentPoint() == null)
                  return;
               // Both points are shifted by the relay's block corner so the beam is in block-local
               // space. For example, a relay at (3,1,2) with its parent at (5.5,2.5,2.5) yields a
               // start of (2.5,1.5,0.5).
               var origin = Vec3.m_82528_(relay.m_58899_());
               PonderNodeRenderers.beam(relay.displayedParentPoint().m_82546_(origin), relay.beamPoint().m_82546_(origin),
                     c.pose(), c.buffers());
            });
   }
}
