/*
 * Draws an animated spout standing over a depot for recipe previews, using the spout model's
 * parts, with optional essentia liquid shown in the spout's tank. withAspect stores the aspect and
 * returns the same instance, so a caller can chain it straight into draw; the aspect stays set for
 * later draws until it is replaced. Each draw derives a press phase from render time and the
 * inherited offset, then uses it both to lower the spout parts and to size the falling stream and
 * drops.
 */
package dorvovo.compat.create;

import com.mojang.blaze3d.platform.Lighting;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import com.simibubi.create.AllBlocks;
import com.simibubi.create.compat.jei.category.animations.AnimatedKinetics;

import dev.engine_room.flywheel.lib.model.baked.PartialModel;

import net.createmod.catnip.animation.AnimationTickHolder;
import net.createmod.catnip.gui.UIRenderHelper;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.util.Mth;

import tc4revival.aspect.Aspect;

public final class AnimatedEssentiaSpout extends AnimatedKinetics
{
    private Aspect aspect;

    public AnimatedEssentiaSpout withAspect(Aspect value)
    {
        aspect = value;
        return this;
    }

    @Override
    public void draw(GuiGraphics graphics, int x, int y)
    {
        PoseStack pose = graphics.m_280168_();
        pose.m_85836_();
        pose.m_252880_(x, y, 100.0F);
        pose.m_252781_(Axis.f_252529_.m_252977_(-15.5F));
        pose.m_252781_(Axis.f_252436_.m_252977_(22.5F));
        int scale = 20;
        blockElement(ArcaneCreateContent.SPOUT.get().m_49966_()).scale(scale).render(graphics);
        // The cycle is 30 ticks long, and each unit of offset delays it by 8 ticks, so previews
        // drawn side by side with different offsets move out of step.
        float cycle = (AnimationTickHolder.getRenderTime() - (float) offset * 8) % 30;
        // Over the first 20 ticks, squeeze rises and falls as half a sine wave, peaking at 20 when
        // cycle is 10 (sin(π/2)·20); for the last 10 ticks it is 0 and the spout rests.
        float squeeze = cycle < 20.0F ? Mth.m_14031_(cycle / 20.0F * 3.1415927F) * 20.0F : 0.0F;
        pose.m_85836_();
        for (PartialModel part : ArcaneMachineRenderers.SPOUT)
        {
            blockElement(part).scale(scale).render(graphics);
            // The translation builds up after each part, so each later part sits lower than the
            // one before; at peak squeeze each step is -1.875 units.
            pose.m_252880_(0.0F, (-3.0F * squeeze) / 32.0F, 0.0F);
        }
        // Popping here undoes the part offsets, so the depot is not moved by the press.
        pose.m_85849_();
        blockElement(AllBlocks.DEPOT.getDefaultState()).atLocal(0, 2, 0).scale(scale).render(graphics);
        graphics.m_280262_();
        DEFAULT_LIGHTING.applyLighting();
        if (aspect != null)
        {
            pose.m_85836_();
            UIRenderHelper.flipForGuiRender(pose);
            // Scaling by the same 20 as the block elements lets the liquid boxes below use
            // block-space coordinates from 0 to 1.
            pose.m_85841_(scale, scale, scale);
            ArcaneEssentiaVisuals.liquid(aspect, pose, graphics.m_280091_(), 0.1875F, 0.1875F, 0.1875F, 0.8125F, 0.8125F, 0.8125F);
            if (squeeze > 0.01F)
            {
                // At peak squeeze, half is 0.078, giving a stream about 0.156 wide centred on x
                // and z = 0.5.
                float half = squeeze / 256.0F;
                ArcaneEssentiaVisuals.liquid(aspect, pose, graphics.m_280091_(), 0.5F - half, -1.8F, 0.5F - half, 0.5F + half, -0.25F, 0.5F + half);
                for (int i = 0; i < 3; i++)
                {
                    // The three drops are a third of a period apart and loop every 8 ticks of
                    // cycle; for cycle 4 and i 1, fall is (0.5 + 0.333) % 1 = 0.833, so yDrop is
                    // -0.3 - 1.45·0.833 ≈ -1.51.
                    float fall = (cycle / 8.0F + i / 3.0F) % 1.0F;
                    float yDrop = -0.3F - 1.45F * fall;
                    // This places the drops at x offsets of -0.07, 0 and +0.07.
                    float spread = (i - 1) * 0.07F;
                    ArcaneEssentiaVisuals.liquid(aspect, pose, graphics.m_280091_(), 0.48F + spread, yDrop, 0.48F, 0.52F + spread, yDrop + 0.04F, 0.52F);
                }
            }
            graphics.m_280262_();
            pose.m_85849_();
        }
        Lighting.m_84931_();
        pose.m_85849_();
    }
}
