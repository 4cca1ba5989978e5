/*
 * Draws camera-facing textured quads for aura nodes, eldritch portals and relay beams inside
 * Ponder scenes. draw and drawPortal each push the pose and move to the block centre. They then
 * strip rotation from the current matrix so every quad faces the viewer, emit quads through quad,
 * and pop the pose. All three paths take render types from the memoized SPRITES function, keyed by
 * texture, translucency and whether the sprite sits inside glass. They write to Ponder's late
 * buffer when the buffer source is a SuperRenderTypeBuffer, and they time their animation frames
 * from System.nanoTime rather than game ticks.
 */
package dorvovo.compat.ponder;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.blaze3d.vertex.VertexFormat;
import com.mojang.math.Axis;

import java.util.List;
import java.util.function.Function;

import net.createmod.catnip.render.SuperRenderTypeBuffer;
import net.minecraft.Util;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderStateShard;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;
import org.joml.Vector3f;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.AspectAmounts;
import tc4revival.client.NodeVisualSize;
import tc4revival.content.AuraNodeType;
import tc4revival.content.EldritchPortalBlockEntity;

import thaumcraft.api.aspects.AspectViews;
import thaumcraft.api.client.ClientAspectViews;

/** Billboarded node, portal and relay-beam sprites drawn inside Ponder scenes. */
public final class PonderNodeRenderers extends RenderType {
   /**
    * Sampled as a 32 by 32 grid of cells: columns are animation frames, row 0 holds the aspect
    * halos and rows 1 to 6 hold one core per node type.
    */
   private static final ResourceLocation NODES = new ResourceLocation("thaumcraft:textures/misc/nodes.png");
   /**
    * Split into 16 horizontal frames when draw adds the energized ring.
    */
   private static final ResourceLocation RING = new ResourceLocation("thaumcraft:textures/items/lightningringv.png");
   private static final ResourceLocation PORTAL = new ResourceLocation("thaumcraft:textures/misc/eldritch_portal.png");
   private static final ResourceLocation BEAM = new ResourceLocation("thaumcraft:textures/misc/beam1.png");

   /**
    * Cache key for SPRITES; record equality covers all three fields, so each distinct combination
    * maps to one render type.
    */
   private record Sprite(ResourceLocation texture, boolean translucent, boolean insideGlass) {
   }

   /**
    * The memoizing wrapper builds a RenderType once per Sprite and returns it on later calls.
    * Translucent sprites turn on sorting and pick the other transparency shard, while insideGlass
    * switches the two shard choices that follow.
    */
   private static final Function<Sprite, RenderType> SPRITES = Util.m_143827_(
         sprite -> RenderType.m_173215_("omniverse_ponder_node", DefaultVertexFormat.f_85818_, VertexFormat.Mode.QUADS, 256,
               false, sprite.translucent(),
               CompositeState.m_110628_().m_173292_(f_173101_)
                     .m_173290_(new RenderStateShard.TextureStateShard(sprite.texture(), true, false))
                     .m_110661_(f_110110_).m_110685_(sprite.translucent() ? f_110139_
                           : f_110136_)
                     .m_110663_(sprite.insideGlass() ? f_110111_ : f_110113_)
                     .m_110687_(sprite.insideGlass() ? f_110115_ : f_110114_)
                     .m_110691_(false)));

   /**
    * A scale below 1 marks a node drawn inside a jar: the centre drops to 0.4, the quads shrink,
    * and the inside-glass render types are used.
    */
   public static void draw(AspectAmounts aura, AuraNodeType type, boolean energized, PoseStack pose,
         MultiBufferSource buffers, float scale) {
      // Halos follow the aspect set returned for the node view, not the raw amounts passed in.
      aura = ClientAspectViews.project(aura, AspectViews.Purpose.NODE);
      boolean insideGlass = scale < 1F;
      pose.m_85836_();
      pose.m_85837_(.5, insideGlass ? .4 : .5, .5);
      Matrix4f matrix = pose.m_85850_().m_252922_();
      // The translation and per-axis scale are read out first so the matrix can be rebuilt without
      // its rotation.
      Vector3f origin = matrix.transformPosition(new Vector3f());
      Vector3f size = matrix.getScale(new Vector3f());
      // Keep only translation and scale so the sprite always faces the viewer
      matrix.identity().translation(origin).scale(size.x * scale, size.y * scale, size.z * scale);
      // The normal matrix is reset too, matching the rotation-free pose matrix.
      pose.m_85850_().m_252943_().identity();
      // time advances every 40 ms, so frame cycles through 32 cells and the whole node animation
      // loops every 1.28 seconds.
      long time = System.nanoTime() / 40_000_000L;
      int frame = (int) (time % 32);
      int index = 0;
      for (Aspect aspect : aura.aspects()) {
         float amount = NodeVisualSize.amount(aura.amount(aspect));
         // Example: for a displayed amount of 50 at index 0, the pulse term ranges over .35 to
         // .65, giving a radius of .55 to .85. Later aspects pulse more slowly because the period
         // grows with index.
         float radius = .2f + (.5f + .15f * (float) Math.sin(time / (14.0 + index))) * amount / 50f;
         pose.m_85836_();
         // Each halo spins at a rate that grows with its index; the angle wraps at 360 degrees.
         pose.m_252781_(Axis.f_252403_.m_252977_((time * (index + 1)) % 360L));
         // Alpha is shared across halos: one or two aspects keep .55, while six give .55 / 3,
         // about .18. The aspect's blend factor decides translucency.
         quad(pose, buffers, NODES, frame / 32f, 0f, (frame + 1) / 32f, 1 / 32f, radius, aspect.color(),
               .55f / Math.max(1f, aura.size() / 2f), aspect.blendFactor() == 771,
               insideGlass);
         pose.m_85849_();
         index++;
      }
      // A switch expression over the enum with no default must cover every constant, so a new node
      // type will not compile until it is given a row here.
      int row = switch (type) {
         case NORMAL -> 1;
         case DARK -> 2;
         case HUNGRY -> 3;
         case PURE -> 4;
         case TAINTED -> 5;
         case UNSTABLE -> 6;
      };
      // The white core has a fixed radius of .4 and is translucent only for DARK and TAINTED
      // nodes.
      quad(pose, buffers, NODES, frame / 32f, row / 32f, (frame + 1) / 32f, (row + 1) / 32f, .4f, 0xFFFFFF, .65f,
            type == AuraNodeType.DARK || type == AuraNodeType.TAINTED, insideGlass);
      // The ring steps through its 16 frames on the same 40 ms clock as the node.
      if (energized)
         quad(pose, buffers, RING, (time % 16) / 16f, 0f, ((time % 16) + 1) / 16f, 1f, .34f, 0xFFFFFF, .8f, false,
               insideGlass);
      // Pops the push made at the top, so the caller's pose is left unchanged.
      pose.m_85849_();
   }

   public static void drawPortal(EldritchPortalBlockEntity portal, float partial, PoseStack pose,
         MultiBufferSource buffers) {
      // Width ramps open over an opening of 0 to 5 and height over 0 to 30. For example, opening 3
      // with partial .5 gives a width of .7 and a height of about .117.
      float width = Math.max(0f, Math.min(5f, portal.opening() + partial)) / 5f;
      float height = Math.max(0f, Math.min(30f, portal.opening() + partial)) / 30f;
      pose.m_85836_();
      pose.m_85837_(.5, .5, .5);
      Matrix4f matrix = pose.m_85850_().m_252922_();
      Vector3f origin = matrix.transformPosition(new Vector3f());
      Vector3f size = matrix.getScale(new Vector3f());
      // Only x and y take the opening factors; depth keeps the pose scale.
      matrix.identity().translation(origin).scale(size.x * width, size.y * height, size.z);
      pose.m_85850_().m_252943_().identity();
      // 16 frames of 50 ms each, looping every 0.8 seconds.
      int frame = (int) (System.nanoTime() / 50_000_000L % 16);
      quad(pose, buffers, PORTAL, frame / 16f, 0f, (frame + 1) / 16f, 1f, 1f, 0xFFFFFF, 1f, true, false);
      pose.m_85849_();
   }

   /**
    * start and end are in the current pose's space; the beam is two crossed ribbons, each .14
    * wide, scrolling along its length.
    */
   public static void beam(Vec3 start, Vec3 end, PoseStack pose, MultiBufferSource buffers) {
      Vec3 delta = end.m_82546_(start);
      // A near-zero length would make the normalisation below meaningless, so nothing is drawn.
      if (delta.m_82556_() < 1.0E-8)
         return;
      Vec3 axis = delta.m_82541_();
      // Crossing with Y yields a perpendicular unless the axis is nearly vertical, in which case X
      // is used instead.
      Vec3 side = axis.m_82537_(Math.abs(axis.f_82480_) > .99 ? new Vec3(1, 0, 0) : new Vec3(0, 1, 0)).m_82541_();
      RenderType type = SPRITES.apply(new Sprite(BEAM, false, false));
      VertexConsumer out = buffers instanceof SuperRenderTypeBuffer ponder ? ponder.getLateBuffer(type) :
         buffers.m_6299_(type);
      // 50 ms steps wrapped at 1000 and divided by 10 give a V offset from 0 to 99.9 that scrolls
      // the texture.
      float time = (System.nanoTime() / 50_000_000L % 1_000L) / 10f;
      // Two crossed ribbons along the beam axis
      for (Vec3 ribbon : List.of(side, axis.m_82537_(side))) {
         Vec3 offset = ribbon.m_82490_(.07);
         Vec3[] points = {start.m_82546_(offset), end.m_82546_(offset), end.m_82549_(offset), start.m_82549_(offset)};
         for (int i = 0; i < 4; i++) {
            Vec3 v = points[i];
            out.m_252986_(pose.m_85850_().m_252922_(), (float) v.f_82479_, (float) v.f_82480_, (float) v.f_82481_)
                  .m_85950_(.7f, .8f, 1f, .45f)
                  .m_7421_(i < 2 ? 0f : 1f, time + (i == 1 || i == 2 ? (float) delta.m_82553_() : 0f)).m_5752_();
         }
      }
   }

   /**
    * Emits one square of side 2 × radius in the local XY plane at z = 0. U is mirrored, so x =
    * -radius takes u2.
    */
   private static void quad(PoseStack pose, MultiBufferSource buffers, ResourceLocation texture, float u1, float v1,
         float u2, float v2, float radius, int rgb, float alpha, boolean translucent, boolean insideGlass) {
      RenderType type = SPRITES.apply(new Sprite(texture, translucent, insideGlass));
      VertexConsumer out = buffers instanceof SuperRenderTypeBuffer ponder ? ponder.getLateBuffer(type) :
         buffers.m_6299_(type);
      Matrix4f m = pose.m_85850_().m_252922_();
      // rgb is read as 0xRRGGBB, and alpha is passed separately.
      float r = (rgb >> 16 & 255) / 255f, g = (rgb >> 8 & 255) / 255f, b = (rgb & 255) / 255f;
      out.m_252986_(m, -radius, -radius, 0f).m_85950_(r, g, b, alpha).m_7421_(u2, v2).m_5752_();
      out.m_252986_(m, -radius, radius, 0f).m_85950_(r, g, b, alpha).m_7421_(u2, v1).m_5752_();
      out.m_252986_(m, radius, radius, 0f).m_85950_(r, g, b, alpha).m_7421_(u1, v1).m_5752_();
      out.m_252986_(m, radius, -radius, 0f).m_85950_(r, g, b, alpha).m_7421_(u1, v2).m_5752_();
   }

   /**
    * Private and not called here; extending RenderType gives the class access to its protected
    * state shards and CompositeState builder.
    */
   private PonderNodeRenderers() {
      super("unused", DefaultVertexFormat.f_85818_, VertexFormat.Mode.QUADS, 256, false, false, () -> {
      }, () -> {
      });
   }
}
