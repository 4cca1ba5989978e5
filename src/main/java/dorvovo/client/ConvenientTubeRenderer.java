/*
 * Renders the convenient tube as an essentia tube with brass textures and adds a spinning servo
 * gear on each side that has a servo. The texture overrides redirect what the parent's cube
 * drawing samples, and renderAttachments draws the servos in the tube's local pose. A lazily built
 * item renderer draws tube items by creating a new block entity from the item's block. That entity
 * is passed through a renderer built with a null context.
 */
package dorvovo.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

import tc4revival.client.EssentiaTubeRenderer;
import tc4revival.content.EssentiaTubeBlock;
import tc4revival.content.EssentiaTubeBlockEntity;
import tc4revival.content.EssentiaTubeItem;

import dorvovo.content.ConvenientTubeBlockEntity;

/** Brass textures and rotating servos for the convenient tube. */
public class ConvenientTubeRenderer extends EssentiaTubeRenderer {
    public ConvenientTubeRenderer(BlockEntityRendererProvider.Context context) {
        super(context);
    }

    /**
     * The filter core keeps the base texture. Every other name maps to
     * dorvovo:block/brass_<name>, except that servo_metal uses brass_pipe_1.
     */
    @Override
    protected ResourceLocation textureId(String texture) {
        return texture.equals("pipe_filter_core")
                ? super.textureId(texture)
                : new ResourceLocation("dorvovo:block/brass_" + (texture.equals("servo_metal") ? "pipe_1" : texture));
    }

    /**
     * servo_metal samples only the 7..9 square of its texture; null is returned for every other
     * texture.
     */
    protected float[] textureUv(String texture) {
        return texture.equals("servo_metal") ? new float[] {7, 7, 9, 9} : null;
    }

    protected void renderAttachments(
            EssentiaTubeBlockEntity tube,
            float partial,
            PoseStack pose,
            MultiBufferSource buffers,
            int light,
            int overlay) {
        if (tube instanceof ConvenientTubeBlockEntity active) {
            // All six sides are checked, and sides without a servo draw nothing.
            for (Direction side : Direction.values()) {
                if (!active.servo(side)) continue;
                pose.pushPose();
                // Rotating about the block centre turns local +Y toward the side, and the next
                // translation moves the servo 0.32 outward along it.
                pose.translate(0.5, 0.5, 0.5);
                pose.mulPose(side.getRotation());
                pose.translate(0, 0.32, 0);
                // The axle is drawn before the spin is applied, so it stays still while the hub
                // and teeth turn.
                cube(pose, buffers, light, overlay, "servo_metal", -0.8F, -3.0F, -0.8F, 0.8F, 0, 0.8F, 0xFFFFFF);
                // The angle is (game time mod 3600 + partial) * 2 degrees, so one turn takes 180
                // ticks. 3600 ticks is exactly 20 turns, so the wrap is seamless while the float
                // stays small. A tube with no level uses time 0.
                pose.mulPose(Axis.YP.rotationDegrees(((tube.getLevel() == null ? 0L : tube.getLevel().getGameTime() % 3600L) + partial) * 2));
                cube(pose, buffers, light, overlay, "servo_metal", -2, -1, -2, 2, 1, 2, 0xFFFFFF);
                // Eight teeth sit at 45 degree steps; each is pushed and popped so their rotations
                // do not stack.
                for (int tooth = 0; tooth < 8; tooth++) {
                    pose.pushPose();
                    pose.mulPose(Axis.YP.rotationDegrees(tooth * 45));
                    cube(pose, buffers, light, overlay, "servo_metal", 1.5F, -0.7F, -0.7F, 3, 0.7F, 0.7F, 0xFFFFFF);
                    pose.popPose();
                }
                pose.popPose();
            }
        }
    }

    /**
     * Built on the first call to itemRenderer and reused after that.
     */
    private static BlockEntityWithoutLevelRenderer itemRenderer;

    public static BlockEntityWithoutLevelRenderer itemRenderer() {
        if (itemRenderer == null)
            itemRenderer = new BlockEntityWithoutLevelRenderer(
                    Minecraft.getInstance().getBlockEntityRenderDispatcher(),
                    Minecraft.getInstance().getEntityModels()) {
                // One renderer instance serves every item render done by this object.
                final ConvenientTubeRenderer renderer = new ConvenientTubeRenderer(null);

                @Override
                public void renderByItem(
                        ItemStack stack,
                        ItemDisplayContext context,
                        PoseStack pose,
                        MultiBufferSource buffers,
                        int light,
                        int overlay) {
                    // A throwaway block entity is made at BlockPos.ZERO with the block's default
                    // state and no level, so any servo drawn here sits at angle 0.
                    if (stack.getItem() instanceof EssentiaTubeItem item)
                        renderer.render(
                                (EssentiaTubeBlockEntity)
                                        ((EssentiaTubeBlock) item.getBlock())
                                                .newBlockEntity(BlockPos.ZERO, item.getBlock().defaultBlockState()),
                                0,
                                pose,
                                buffers,
                                light,
                                overlay);
                }
            };
        return itemRenderer;
    }
}
