/*
 * Draws two shards orbiting each driven kinetic block entity, each followed by a fading trail and
 * turned to face the camera. update is called per block entity and stores an Orbit for it, keyed
 * weakly in ORBITS. It carries the current angle over so a speed change never makes the shards
 * jump. render runs once per frame and drops entries whose block entity is gone or replaced. It
 * then samples each Orbit at several slightly earlier times to emit the quads into one batch.
 */
package dorvovo.compat.create;

import com.mojang.blaze3d.vertex.VertexConsumer;
import com.simibubi.create.content.kinetics.base.KineticBlockEntity;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.RenderLevelStageEvent;

import org.joml.Matrix4f;

import tc4revival.client.TCRenderTypes;

/** Two orbiting shards with fading trails per active rotor, billboarded toward the camera. */
public final class KineticFocusEffects {
  /**
   * A weak map, so an entry also disappears once its block entity is no longer referenced anywhere
   * else.
   */
  private static final Map<KineticBlockEntity, Orbit> ORBITS = new WeakHashMap<>();
  private static final ResourceLocation TEXTURE =
      new ResourceLocation("thaumcraft:textures/misc/particles.png");

  public static void update(KineticBlockEntity tile) {
    KineticFocusView view = (KineticFocusView) tile;
    var face = view.omniverse$driveFace();
    float speed = view.omniverse$driveSpeed();
    var level = tile.m_58904_();
    // A missing level or face, or a zero speed, stops the effect by dropping the orbit rather than
    // freezing it.
    if (level == null || face == null || speed == 0f) {
      ORBITS.remove(tile);
      return;
    }
    double now = level.m_46467_() + Minecraft.m_91087_().m_91296_();
    Orbit previous = ORBITS.get(tile);
    // The new orbit starts where the old one is at this moment. With a factor of 1, an old angle
    // of 10 set at tick 100 with speed 8 gives 10 + 10 × 8 × 0.3 = 34 at tick 110, so only the
    // rate changes. The % 360 keeps the stored angle bounded but keeps its sign.
    double angle = previous == null ? 0D : previous.angleAt(now) % 360D;
    ORBITS.put(tile, new Orbit(face, angle, now, speed));
  }

  public static void render(RenderLevelStageEvent event) {
    // Every other stage is ignored, so the quads are only emitted once per frame.
    if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_PARTICLES) return;
    var mc = Minecraft.m_91087_();
    var level = mc.f_91073_;
    if (level == null) {
      ORBITS.clear();
      return;
    }
    MultiBufferSource.BufferSource buffers = mc.m_91269_().m_110104_();
    var type = TCRenderTypes.runes(TEXTURE);
    VertexConsumer consumer = buffers.m_6299_(type);
    var camera = event.getCamera();
    Vec3 camera_pos = camera.m_90583_();
    var posestack = event.getPoseStack();
    double now = level.m_46467_() + event.getPartialTick();

    var iterator = ORBITS.entrySet().iterator();
    while (iterator.hasNext()) {
      var entry = iterator.next();
      var tile = entry.getKey();
      var orbit = entry.getValue();
      // Drops entries whose block entity is flagged by m_58901_, moved to another level, or no
      // longer the one found at its own position.
      if (tile.m_58901_() || tile.m_58904_() != level || level.m_7702_(tile.m_58899_()) != tile) {
        iterator.remove();
        continue;
      }
      // Compares squared distances, so this skips rotors more than 96 blocks (9216 squared) from
      // the camera.
      if (tile.m_58899_().m_252807_().m_82557_(camera_pos) > 96 * 96) continue;
      Vec3 normal = Vec3.m_82528_(orbit.face.m_122436_());
      // The reference vector is chosen so it is never parallel to the normal; a cross product of
      // parallel vectors would be zero and could not be normalised.
      Vec3 ring_u = normal.m_82537_(orbit.face.m_122434_() == Direction.Axis.Y
          ? new Vec3(0, 0, 1) : new Vec3(0, 1, 0)).m_82541_();
      Vec3 ring_v = normal.m_82537_(ring_u);
      // The ring centre sits 0.57 out from the block centre along the face normal, just past the
      // block surface.
      Vec3 hub = tile.m_58899_().m_252807_().m_82549_(normal.m_82490_(0.57));
      for (int trail = 0; trail < 8; trail++) {
        // Eight samples spaced 1/32 tick apart. Sample 0 is the shard itself and samples 1 to 7
        // form its trail.
        double angle = Math.toRadians(orbit.angleAt(now - trail / 32.0));
        Vec3 radius = ring_u.m_82490_(Math.cos(angle) * 0.32).m_82549_(ring_v.m_82490_(Math.sin(angle) * 0.32));
        // The two shards sit at opposite ends of the same radius, half a turn apart.
        for (int side : new int[] {-1, 1}) {
          // Positions are made camera-relative before translating, and the camera rotation is then
          // applied so each quad faces the viewer.
          Vec3 center = hub.m_82549_(radius.m_82490_(side)).m_82546_(camera_pos);
          posestack.m_85836_();
          posestack.m_85837_(center.f_82479_, center.f_82480_, center.f_82481_);
          posestack.m_252781_(camera.m_253121_());
          float scale = trail == 0 ? 0.17f : 0.10f;
          // Trail alpha falls off linearly, from 0.105 at sample 1 to 0.015 at sample 7.
          float alpha = trail == 0 ? 0.5f : 0.12f * (1f - trail / 8f);
          Matrix4f pose = posestack.m_85850_().m_252922_();
          // All four corners use the same 0.125-wide UV cell at the bottom-left of the texture and
          // light value 240.
          consumer.m_252986_(pose, -scale, -scale, 0).m_85950_(0.643f, 0.87f, 1f, alpha)
              .m_7421_(0f, 1f).m_85969_(240).m_5752_();
          consumer.m_252986_(pose, scale, -scale, 0).m_85950_(0.643f, 0.87f, 1f, alpha)
              .m_7421_(0.125f, 1f).m_85969_(240).m_5752_();
          consumer.m_252986_(pose, scale, scale, 0).m_85950_(0.643f, 0.87f, 1f, alpha)
              .m_7421_(0.125f, 0.875f).m_85969_(240).m_5752_();
          consumer.m_252986_(pose, -scale, scale, 0).m_85950_(0.643f, 0.87f, 1f, alpha)
              .m_7421_(0f, 0.875f).m_85969_(240).m_5752_();
          posestack.m_85849_();
        }
      }
    }
    // Called once after the loop with the same render type, so every quad of the frame goes out in
    // one batch.
    buffers.m_109912_(type);
  }

  private record Orbit(Direction face, double angle, double tick, float speed) {
    double angleAt(double now) {
      // The angle grows linearly from the start tick at 0.3 degrees per tick per unit of speed. It
      // is multiplied by a factor taken from the face, so opposite faces can turn in opposite
      // senses.
      return angle + (now - tick) * speed * 0.3 * face.m_122421_().m_122540_();
    }
  }

  private KineticFocusEffects() {}
}
