/*
 * Draws the item that a crucible's Create bridge reports as in transit, as an extra layer on the
 * crucible renderer. setup runs the Ponder setup and registers that layer. render reads the
 * bridge's stack, direction and interpolated position each frame.
 */
package dorvovo.compat.create;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemDisplayContext;

import tc4revival.content.CrucibleBlockEntity;

import thaumcraft.api.client.DeviceRendering;
import thaumcraft.api.devices.DeviceExtensions;

import dorvovo.RevivalFeatures;
import dorvovo.compat.ponder.PonderRendering;

/** Renders the item carried by a crucible's Create bridge. */
public final class CreateDeviceRendering {
    private CreateDeviceRendering() {}

    /** Runs the Ponder rendering setup and registers the crucible item render layer. */
    public static void setup() {
        thaumicSetups();
        // The layer is active only while the Create feature group is enabled. The context's entity
        // is cast back to the crucible type the layer was registered for.
        DeviceRendering.registerLayer("dorvovo:crucible_item", 0, CrucibleBlockEntity.class,
                entity -> RevivalFeatures.Group.CREATE.enabled(),
                c -> render((CrucibleBlockEntity) c.entity(), c.partial(), c.pose(), c.buffers(),
                        c.light(), c.overlay()));
    }

    private static void thaumicSetups() {
        PonderRendering.setup();
    }

    /** Draws the bridge's visual item above the crucible, arcing and flipping it along its direction of travel. */
    private static void render(CrucibleBlockEntity crucible, float partial, PoseStack pose,
            MultiBufferSource buffers, int light, int overlay) {
        var bridge = DeviceExtensions.component(crucible, CreateDevices.CRUCIBLE).orElse(null);
        // No bridge or an empty stack means there is nothing to draw. Without a direction the item
        // stays still at position 0.
        if (bridge == null) return;
        var stack = bridge.visualStack();
        if (stack.m_41619_()) return;
        var direction = bridge.visualDirection();
        float position = direction == null ? 0f : bridge.visualPosition(partial);
        pose.m_85836_();
        // The item moves 0.65 blocks per unit of position along the direction's horizontal steps
        // and rises on a sine arc. Facing east at position 0.5 it sits at x 0.825 and y 1.12; at
        // position 1 it reaches x 1.15, back at y 0.92.
        pose.m_85837_(0.5 + (direction == null ? 0 : direction.m_122429_() * position * 0.65),
                0.92 + 0.2 * Math.sin(Math.abs(position) * Math.PI),
                0.5 + (direction == null ? 0 : direction.m_122431_() * position * 0.65));
        // Rotation is position times 180 degrees, negated for negative directions, so at a
        // position of 1 the item has turned upside down.
        if (direction != null) pose.m_252781_((direction.m_122434_() == Direction.Axis.X
        ? Axis.f_252403_ : Axis.f_252529_).m_252977_(
                position * 180 * (direction.m_122421_() == Direction.AxisDirection.POSITIVE ? 1 : -1)));
        pose.m_85841_(0.4f, 0.4f, 0.4f);
        Minecraft.m_91087_().m_91291_().m_269128_(stack, ItemDisplayContext.FIXED, light, overlay, pose,
                buffers, crucible.m_58904_(), 0);
        pose.m_85849_();
    }
}
