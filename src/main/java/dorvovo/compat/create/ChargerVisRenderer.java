/*
 * Draws a textured beam from a parent point to a spot just inside one face of a block, as two
 * four-vertex ribbons set at right angles around the beam axis. beam builds the axis and a
 * perpendicular, and takes colour and alpha from the tag's "Until" and "Color" entries and the
 * time. It then hands each corner to vertex, which writes it into a single buffer. Whether the
 * local player passes RevealingGear.visible decides how VisBeamVisibility scales the ribbon alpha.
 */
package dorvovo.compat.create;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

import tc4revival.client.TCRenderTypes;
import tc4revival.client.VisBeamVisibility;
import tc4revival.content.RevealingGear;

/** Draws the vis beam feeding a charger as two crossed, scrolling ribbons. */
public class ChargerVisRenderer {

    /** Block centre nudged 0.03 against the face normal. */
    public static Vec3 tip(Direction face) {
        return new Vec3(0.5, 0.5, 0.5).m_82546_(Vec3.m_82528_(face.m_122436_()).m_82490_(0.03));
    }
    
    /**
     * Draws nothing for a null parent, or when the gap between the two points is under 0.00001 or
     * over 10 blocks. The parent must be in the same block-local space as tip, whose coordinates
     * lie near 0..1.
     */
    public static void beam(Vec3 parent, Direction face, CompoundTag data, PoseStack pose, MultiBufferSource buffers, float time) {
        if (parent == null) {
            return;
        }
        
        var tip = tip(face);
        Vec3 delta = tip.m_82546_(parent);
        double length = delta.m_82553_();
        if (length < 0.00001 || length > 10) {
            return;
        }
        
        Vec3 up = delta.m_82541_();
        // Crosses the axis with X when the axis is within about 8 degrees of vertical (|y| >
        // 0.99), and with Y otherwise, so the cross product never shrinks towards zero.
        Vec3 across = up.m_82537_(Math.abs(up.f_82480_) > 0.99 ? new Vec3(1, 0, 0) : new Vec3(0, 1, 0)).m_82541_();
        
        var player = Minecraft.m_91087_().m_91288_();
        boolean viewer = player instanceof LivingEntity living && RevealingGear.visible(living, true);
        // Age is the time since "Until", floored at 0, or 20 without the tag. At age 0, full is
        // 0.8 and white is 0.125; at age 20, full bottoms out at 0.3 and white is 0.625.
        float age = data.m_128441_("Until") ? Math.max(0, time - data.m_128454_("Until")) : 20;
        float full = Math.max(0.3f, 0.8f - age * 0.025f);
        float alpha = VisBeamVisibility.ribbon(full, viewer);
        int hex = data.m_128441_("Color") ? data.m_128451_("Color") : 0xFFFFFF;
        // This amount is added to each colour channel and capped at 1, so from age 35 on the beam
        // is pure white whatever "Color" says.
        float white = Math.min(1, (age + 5) * 0.025f);
        float r = Math.min(1, ((hex >> 16) & 0xFF) / 255f + white);
        float g = Math.min(1, ((hex >> 8) & 0xFF) / 255f + white);
        float b = Math.min(1, (hex & 0xFF) / 255f + white);
        
        var buffer = buffers.m_6299_(TCRenderTypes.node(new ResourceLocation("thaumcraft:textures/misc/beam1.png"), false));
        for (int pair = 0; pair < 2; pair++) {
            // The first ribbon is offset along across and the second along the axis crossed with
            // across, so the two ribbons are perpendicular and each is 0.21 wide.
            Vec3 offset = (pair == 0 ? across : up.m_82537_(across)).m_82490_(0.105);
            // For example, at time 10 this gives -1 - 2 + 1 = -2, and the second ribbon starts a
            // third of the texture further on.
            float scroll = -1 - time * 0.2f - (float) Math.floor(-time * 0.1f) + pair * (1 / 3f);
            // V runs from scroll at the parent to scroll plus length at the tip, so the texture
            // repeats once per block of beam; u is 1 on one edge and 0 on the other.
            vertex(buffer, pose, tip.m_82546_(offset), 1, scroll + (float) length, r, g, b, alpha);
            vertex(buffer, pose, parent.m_82546_(offset), 1, scroll, r, g, b, alpha);
            vertex(buffer, pose, parent.m_82549_(offset), 0, scroll, r, g, b, alpha);
            vertex(buffer, pose, tip.m_82549_(offset), 0, scroll + (float) length, r, g, b, alpha);
        }
    }
    
    private static void vertex(VertexConsumer buffer, PoseStack pose, Vec3 position, float u, float v, float red, float green, float blue, float alpha) {
        // Transforms the position by the current pose matrix and writes colour, UV and a constant
        // 200 before ending the vertex.
        buffer.m_252986_(pose.m_85850_().m_252922_(), (float) position.f_82479_, (float) position.f_82480_, (float) position.f_82481_).m_85950_(red, green, blue, alpha).m_7421_(u, v).m_85969_(200).m_5752_();
    }
}
