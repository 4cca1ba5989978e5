/*
 * Draws one arcane step inside Create's sequenced-assembly view in JEI, in one of three modes
 * chosen by the constructor flags. A spouting step gets a real aspect input slot and an animated
 * essentia spout. Other steps get a hand-drawn slot that cycles through the required items and
 * aspects, above either an arcane pedestal with a running infusion matrix or a filled crucible
 * with rising bubbles. The matrix and crucible block entities are built on the first draw and then
 * reused, with only their level updated on each frame. In draw, every pose push is matched by a
 * pop on each return path, so the viewer's transform is left unchanged.
 */
package dorvovo.compat.create;

import com.mojang.blaze3d.platform.Lighting;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;
import com.simibubi.create.compat.jei.category.CreateRecipeCategory;
import com.simibubi.create.compat.jei.category.animations.AnimatedKinetics;
import com.simibubi.create.compat.jei.category.sequencedAssembly.SequencedAssemblySubCategory;
import com.simibubi.create.content.processing.sequenced.SequencedRecipe;

import java.util.ArrayList;
import java.util.Map;

import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeIngredientRole;

import net.createmod.catnip.animation.AnimationTickHolder;
import net.createmod.catnip.gui.UIRenderHelper;
import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

import tc4revival.aspect.Aspect;
import tc4revival.client.CrucibleRenderer;
import tc4revival.client.InfusionMatrixRenderer;
import tc4revival.client.TCRenderTypes;
import tc4revival.compat.jei.ThaumcraftJei;
import tc4revival.content.CrucibleBlockEntity;
import tc4revival.content.InfusionMatrixBlockEntity;
import tc4revival.content.TCArcane;

public class ArcaneAssemblySubCategory extends SequencedAssemblySubCategory
{
    private final boolean infusion, spouting;
    /**
     * A single spout instance serves every row, so draw sets its offset and aspect again before
     * each use.
     */
    private final AnimatedEssentiaSpout spout = new AnimatedEssentiaSpout();
    /**
     * The crucible and matrix stay null until the first draw that needs them.
     */
    private CrucibleBlockEntity crucible;
    private InfusionMatrixBlockEntity matrix;
    private final InfusionMatrixRenderer matrixRenderer = new InfusionMatrixRenderer(null);
    private final CrucibleRenderer crucibleRenderer = new CrucibleRenderer(null);

    public ArcaneAssemblySubCategory(boolean infusion)
    {
        this(infusion, false);
    }

    public ArcaneAssemblySubCategory(boolean infusion, boolean spouting)
    {
        // Create's sub-category takes its column width here, and getWidth then returns 25 for the
        // layout below.
        super(25);
        this.infusion = infusion;
        this.spouting = spouting;
    }

    @Override
    public void setRecipe(IRecipeLayoutBuilder builder, SequencedRecipe<?> row, IFocusGroup focuses, int x)
    {
        // Only spouting steps add JEI slots; the other modes show their requirements through
        // drawRequirement instead.
        if (row.getRecipe() instanceof ArcaneProcessingRecipe step && spouting)
        {
            // This assumes the step has at least one aspect; with an empty map, next throws
            // NoSuchElementException.
            Map.Entry<Aspect, Integer> cost = step.aspects().view().entrySet().iterator().next();
            builder.addSlot(RecipeIngredientRole.INPUT, x + 4, 15)
                .setBackground(CreateRecipeCategory.getRenderedSlot(), -1, -1)
                .addIngredient(ThaumcraftJei.ASPECTS, new ThaumcraftJei.AspectValue(cost.getKey().tag(), cost.getValue()));
        }
    }

    @Override
    public void draw(SequencedRecipe<?> row, GuiGraphics graphics, double mouseX, double mouseY, int index)
    {
        if (!(row.getRecipe() instanceof ArcaneProcessingRecipe recipe))
        {
            return;
        }
        PoseStack pose = graphics.m_280168_();
        if (spouting)
        {
            pose.m_85836_();
            pose.m_252880_(-7.0F, 50.0F, 0.0F);
            pose.m_85841_(0.75F, 0.75F, 0.75F);
            // Using the row index as the offset staggers the spout animations by 8 ticks per row.
            spout.offset = index;
            spout.withAspect(recipe.aspects().aspects().get(0)).draw(graphics, getWidth() / 2, 0);
            pose.m_85849_();
            return;
        }
        drawRequirement(recipe, graphics);
        pose.m_85836_();
        // getWidth()/2 uses integer division, so 25/2 is 12, and the x offset works out to -7 +
        // 12·0.75 = 2.0; z 100 lifts the scene above the slot background.
        pose.m_85837_(-7.0 + getWidth() / 2 * 0.75, 50.0, 100.0);
        pose.m_85841_(0.75F, 0.75F, 0.75F);
        pose.m_252781_(Axis.f_252529_.m_252977_(-15.5F));
        pose.m_252781_(Axis.f_252436_.m_252977_(22.5F));
        // The base block is the arcane pedestal for infusion steps and the crucible block
        // otherwise, both drawn at scale 20 like the rest of the scene.
        AnimatedKinetics.defaultBlockElement((infusion ? TCArcane.ARCANE_PEDESTAL : TCArcane.CRUCIBLE).get().m_49966_()).atLocal(0.0, 2.0, 0.0).scale(20.0).render(graphics);
        // Buffered block geometry is flushed before the lighting is switched for the block-entity
        // renderers.
        graphics.m_280262_();
        AnimatedKinetics.DEFAULT_LIGHTING.applyLighting();
        pose.m_85836_();
        UIRenderHelper.flipForGuiRender(pose);
        // A scale of 20 matches the block elements above, so the block-entity renderers can draw
        // in block units.
        pose.m_85841_(20.0F, 20.0F, 20.0F);
        Minecraft mc = Minecraft.m_91087_();
        if (infusion)
        {
            if (matrix == null)
            {
                // The matrix sits at the origin and is made Active through a loaded tag, with
                // startUp set to 1.
                matrix = new InfusionMatrixBlockEntity(BlockPos.f_121853_, TCArcane.INFUSION_MATRIX.get().m_49966_());
                CompoundTag tag = new CompoundTag();
                tag.m_128379_("Active", true);
                matrix.m_142466_(tag);
                matrix.startUp = 1.0F;
            }
            // The level is assigned on every draw, so the block entity always points at the
            // current client level.
            matrix.m_142339_(mc.f_91073_);
            // 0xF000F0 is the packed full-brightness light value.
            matrixRenderer.render(matrix, AnimationTickHolder.getPartialTicks(), pose, graphics.m_280091_(), 0xF000F0, OverlayTexture.f_118083_);
        }
        else
        {
            if (crucible == null)
            {
                crucible = new CrucibleBlockEntity(BlockPos.f_121853_, TCArcane.CRUCIBLE.get().m_49966_());
                // The contents are filled to 1000 only once, when the crucible is created, so the
                // renderer draws it with liquid inside.
                crucible.contents().fill(1000, true);
            }
            crucible.m_142339_(mc.f_91073_);
            pose.m_252880_(0.0F, -2.0F, 0.0F);
            pose.m_85836_();
            pose.m_85837_(0.0, 0.12, 0.0);
            crucibleRenderer.render(crucible, 0.0F, pose, graphics.m_280091_(), 15728880, OverlayTexture.f_118083_);
            pose.m_85849_();
            // rising bubble particles above the crucible
            VertexConsumer out = graphics.m_280091_().m_6299_(TCRenderTypes.orb(new ResourceLocation("thaumcraft:textures/misc/particles.png")));
            float time = AnimationTickHolder.getRenderTime();
            for (int i = 0; i < 4; i++)
            {
                // Each bubble repeats every 12 ticks, and bubbles start 3 ticks apart; at time 10,
                // bubble 1 has age (13 % 12)/12 ≈ 0.083.
                float age = ((time + (float) i * 3) % 12.0F) / 12.0F;
                // The sprite is frame 16 until age 0.7, frame 17 until 0.85, and frame 18 after
                // that.
                int frame = age > 0.85F ? 18 : age > 0.7F ? 17 : 16;
                pose.m_85836_();
                // The modulo arithmetic spreads the four bubbles over x 0.2, 0.57, 0.34, 0.71 and
                // z 0.2, 0.43, 0.66, 0.29, and each bubble rises from 0.98 to 1.14.
                pose.m_85837_(0.2 + (i * 37 % 60) / 100.0, 0.98 + age * 0.16, 0.2 + (i * 23 % 60) / 100.0);
                // These are the view rotations applied in reverse order with opposite signs, so
                // each bubble quad faces the viewer.
                pose.m_252781_(Axis.f_252436_.m_252977_(-22.5F));
                pose.m_252781_(Axis.f_252529_.m_252977_(15.5F));
                // The sprite sheet is a 16×16 grid; frame 16 maps to u 0 and v 1/16, the first
                // cell of the second row.
                float u = (frame % 16) / 16.0F;
                float v = (frame / 16) / 16.0F;
                for (int corner = 0; corner < 4; corner++)
                {
                    // The corners run (-,-), (-,+), (+,+), (+,-); corners 0 and 1 take the
                    // right-hand u edge, so the sprite is mirrored on x.
                    float dx = corner < 2 ? -0.1F : 0.1F;
                    float dy = corner == 0 || corner == 3 ? -0.1F : 0.1F;
                    // Alpha fades from 0.85 to 0.51 as the bubble ages, and the UV span of
                    // 0.0624375 is just under one 1/16 cell.
                    out.m_252986_(pose.m_85850_().m_252922_(), dx, dy, 0.0F).m_85950_(0.75F, 0.85F, 1.0F, 0.85F * (1.0F - age * 0.4F)).m_7421_(u + (corner < 2 ? 0.0624375F : 0.0F), v + (dy < 0.0F ? 0.0624375F : 0.0F)).m_85969_(240).m_5752_();
                }
                pose.m_85849_();
            }
        }
        graphics.m_280262_();
        // This pop closes the push made before the flip; the final pop closes the one made before
        // the block was drawn.
        pose.m_85849_();
        Lighting.m_84931_();
        pose.m_85849_();
    }

    // Shows one required item or aspect at a time, switching every second
    private void drawRequirement(ArcaneProcessingRecipe recipe, GuiGraphics graphics)
    {
        // The aspect entries are copied into a list so that the selected index can address them.
        ArrayList<Map.Entry<Aspect, Integer>> aspects = new ArrayList<>(recipe.aspects().view().entrySet());
        int count = recipe.components().size() + aspects.size();
        if (count == 0)
        {
            return;
        }
        // The index is in whole seconds, taken from the millisecond clock.
        int tick = (int) (Util.m_137550_() / 1000L);
        // With 2 items and 1 aspect, count is 3, so at second 7 selected is 1 and the second item
        // is shown; indices past the items pick aspects.
        int selected = tick % count;
        CreateRecipeCategory.getRenderedSlot().draw(graphics, 3, 14);
        if (selected < recipe.components().size())
        {
            ItemStack[] items = recipe.components().get(selected).m_43908_();
            if (items.length == 0)
            {
                // An ingredient that matches nothing leaves the slot background drawn with nothing
                // in it.
                return;
            }
            // The alternatives advance once per full round of the requirements; at second 7 with
            // count 3, the index is 2 % length.
            ItemStack item = items[tick / count % items.length];
            graphics.m_280480_(item, 4, 15);
            graphics.m_280370_(Minecraft.m_91087_().f_91062_, item, 4, 15);
        }
        else
        {
            Map.Entry<Aspect, Integer> entry = aspects.get(selected - recipe.components().size());
            graphics.m_280168_().m_85836_();
            graphics.m_280168_().m_252880_(4.0F, 15.0F, 0.0F);
            new ThaumcraftJei.AspectRenderer().render(graphics, new ThaumcraftJei.AspectValue(entry.getKey().tag(), entry.getValue()));
            graphics.m_280168_().m_85849_();
        }
    }
}
