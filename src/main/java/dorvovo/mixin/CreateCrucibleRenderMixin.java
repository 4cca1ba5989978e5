/*
 * After the crucible renderer finishes, draws the item that the crucible's CrucibleBridge offers
 * for display. The bridge supplies the stack, a direction and a position for the current partial
 * tick. With no direction, the item sits centred. With a direction, the item moves sideways along
 * that direction, rises in an arc and turns by an angle tied to its position. Nothing is drawn
 * when the bridge's stack is empty.
 */
package dorvovo.mixin;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import tc4revival.client.CrucibleRenderer;
import tc4revival.content.CrucibleBlockEntity;

import dorvovo.compat.create.CrucibleAccess;
import dorvovo.compat.create.CrucibleBridge;

@Mixin(value = CrucibleRenderer.class, remap = false)
public abstract class CreateCrucibleRenderMixin {
    @Inject(method = "render(Ltc4revival/content/CrucibleBlockEntity;FLcom/mojang/blaze3d/vertex/PoseStack;Lnet/minecraft/client/renderer/MultiBufferSource;II)V", at = @At("RETURN"))
    private void omniverse$beltItem(CrucibleBlockEntity crucible, float partial, PoseStack pose, MultiBufferSource buffers, int light, int overlay, CallbackInfo callback) {
        CrucibleBridge bridge = ((CrucibleAccess) crucible).omniverse$crucible();
        ItemStack stack = bridge.visualStack();
        if (stack.m_41619_()) return;
        Direction direction = bridge.visualDirection();
        // With no direction, the offset stays 0, so the item sits at x 0.5, z 0.5 and height 0.92.
        float offset = direction == null ? 0F : bridge.visualPosition(partial);
        pose.m_85836_();
        // Slide along the belt direction while hopping in an arc over the rim
        pose.m_85837_(
                0.5D + (direction == null ? 0D : direction.m_122429_() * offset * 0.65D),
                0.92D + 0.2D * Math.sin(Math.abs(offset) * Math.PI),
                0.5D + (direction == null ? 0D : direction.m_122431_() * offset * 0.65D));
        // The angle is offset × 180, negated for negative directions, so offset 0.5 turns 90 or
        // -90; one of two axis constants is picked by whether the direction lies on the X axis.
        if (direction != null)
            pose.m_252781_((direction.m_122434_() == Direction.Axis.X ? Axis.f_252403_ : Axis.f_252529_)
                    .m_252977_(offset * 180F * (direction.m_122421_() == Direction.AxisDirection.POSITIVE ? 1 : -1)));
        pose.m_85841_(0.4F, 0.4F, 0.4F);
        // The stack is drawn with the FIXED display context and with the light and overlay values
        // the renderer received, using the crucible's level.
        Minecraft.m_91087_().m_91291_().m_269128_(stack, ItemDisplayContext.FIXED, light, overlay, pose, buffers, crucible.m_58904_(), 0);
        pose.m_85849_();
    }
}
