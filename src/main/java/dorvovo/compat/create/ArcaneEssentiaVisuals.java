/*
 * Draws aspect-tinted essentia on the client. liquid emits one textured box between two corners
 * into the essentia liquid render type, and Drop is a small falling particle. Both use the same
 * animated glow sprite from the block atlas and take their RGB from the aspect's packed color.
 */
package dorvovo.compat.create;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.resources.ResourceLocation;

import tc4revival.aspect.Aspect;
import tc4revival.client.TCRenderTypes;

public class ArcaneEssentiaVisuals {
    private static final ResourceLocation TEXTURE = new ResourceLocation("thaumcraft:block/animatedglow");

    public static void liquid(Aspect aspect, PoseStack pose, MultiBufferSource buffers,
            float x0, float y0, float z0, float x1, float y1, float z1) {
        TextureAtlasSprite sprite = Minecraft.m_91087_().m_91258_(TextureAtlas.f_118259_).apply(TEXTURE);
        VertexConsumer out = buffers.m_6299_(TCRenderTypes.ESSENTIA_LIQUID);
        int color = aspect.color();
        // Eight box corners: indices 0 to 3 lie on the y0 plane and 4 to 7 on the y1 plane, with
        // the same x/z order on both.
        float[][] vertices = {
            {x0, y0, z0}, {x1, y0, z0}, {x1, y0, z1}, {x0, y0, z1},
            {x0, y1, z0}, {x1, y1, z0}, {x1, y1, z1}, {x0, y1, z1}
        };
        // Faces 0 and 1 are bottom and top, and faces 2 to 5 are the sides; the index order within
        // a face sets its winding.
        int[][] faces = {{0, 1, 2, 3}, {7, 6, 5, 4}, {1, 0, 4, 5}, {3, 2, 6, 7}, {0, 3, 7, 4}, {2, 1, 5, 6}};
        for (int f = 0; f < faces.length; f++) {
            for (int i : faces[f]) {
                float[] p = vertices[i];
                // Faces 0 to 3 take u from x, and the two x-facing sides (4 and 5) take it from z;
                // a corner at x1 gets u = 1.
                float u = f < 4 ? (p[0] - x0) / (x1 - x0) : (p[2] - z0) / (z1 - z0);
                // Bottom and top take v from z, and the sides take it from height, flipped so y1
                // gives v = 0 and y0 gives v = 1.
                float v = f < 2 ? (p[2] - z0) / (z1 - z0) : (y1 - p[1]) / (y1 - y0);
                // The 0 to 1 coordinates are scaled by 16 because the sprite lookups take a 0 to
                // 16 range; color is split from 0xRRGGBB, alpha is fixed at 255, and light is a
                // constant.
                out.m_252986_(pose.m_85850_().m_252922_(), p[0], p[1], p[2]).m_6122_(color >> 16 & 255, color >> 8 & 255, color & 255, 255)
                        .m_7421_(sprite.m_118367_(u * 16.0F), sprite.m_118393_(v * 16.0F)).m_85969_(15728880).m_5752_();
            }
        }
    }

    /**
     * A tiny droplet that falls and drifts slightly sideways for a short, fixed life.
     */
    public static class Drop extends TextureSheetParticle {
        public Drop(ClientLevel level, double x, double y, double z, Aspect aspect) {
            super(level, x, y, z);
            m_108337_(Minecraft.m_91087_().m_91258_(net.minecraft.client.renderer.texture.TextureAtlas.f_118259_).apply(TEXTURE));
            int c = aspect.color();
            // Channels are divided by 255 because particle color takes floats in 0 to 1.
            m_107253_((c >> 16 & 255) / 255.0F, (c >> 8 & 255) / 255.0F, (c & 255) / 255.0F);
            // Quad size 0.04, a 12-tick life, half gravity, a downward start of 0.06, and
            // horizontal drift in [-0.01, 0.01).
            this.f_107663_ = .04F;
            this.f_107225_ = 12;
            this.f_107226_ = .5F;
            this.f_107215_ = (this.f_107223_.m_188500_() - .5) * .02;
            this.f_107216_ = -.06;
            this.f_107217_ = (this.f_107223_.m_188500_() - .5) * .02;
        }

        public ParticleRenderType m_7556_() {
            return ParticleRenderType.f_107429_;
        }

        /**
         * Returns the same packed light as liquid's vertices for every partial tick, so a drop's
         * brightness never depends on its position.
         */
        protected int m_6355_(float partial) {
            return 15728880;
        }
    }
}
