// Stand-in for Create 6 (catnip): net.createmod.catnip.render.SuperByteBuffer, only what dorvovo calls.
package net.createmod.catnip.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import org.joml.Matrix4f;
import net.minecraft.world.level.BlockAndTintGetter;

public class SuperByteBuffer {
    public SuperByteBuffer center() { return this; }
    public SuperByteBuffer uncenter() { return this; }
    public SuperByteBuffer translate(double x, double y, double z) { return this; }
    public SuperByteBuffer rotateXDegrees(float degrees) { return this; }
    public SuperByteBuffer rotateYDegrees(float degrees) { return this; }
    public SuperByteBuffer rotateZDegrees(float degrees) { return this; }
    public SuperByteBuffer transform(PoseStack stack) { return this; }
    public SuperByteBuffer light(int light) { return this; }
    public SuperByteBuffer overlay(int overlay) { return this; }
    public SuperByteBuffer color(int color) { return this; }
    public SuperByteBuffer useLevelLight(BlockAndTintGetter level, Matrix4f lightTransform) { return this; }
    /**
     * Writes no vertices, and every transform above is ignored; catnip applies them to the model's
     * vertices as it writes them.
     */
    public void renderInto(PoseStack pose, VertexConsumer builder) {}
}
