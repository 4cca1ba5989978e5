/*
 * Reuses Create's extendo grip renderer for MagicHand items by swapping the partial models it
 * reads. A head hook on render records in omniverse$magic whether the stack's item is a MagicHand.
 * Each redirect then stands in for one model field read inside render and, when the flag is set,
 * returns a model from ArcaneMachineRenderers.HAND instead of Create's. The head hook runs before
 * any of those reads, so the flag describes the stack being drawn in that call.
 */
package dorvovo.mixin;

import com.mojang.blaze3d.vertex.PoseStack;
import com.simibubi.create.AllPartialModels;
import com.simibubi.create.content.equipment.extendoGrip.ExtendoGripItemRenderer;
import com.simibubi.create.content.equipment.extendoGrip.ExtendoGripRenderHandler;
import com.simibubi.create.foundation.item.render.CustomRenderedItemModel;
import com.simibubi.create.foundation.item.render.PartialItemModelRenderer;

import dev.engine_room.flywheel.lib.model.baked.PartialModel;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import dorvovo.compat.create.ArcaneMachineRenderers;
import dorvovo.compat.create.MagicHand;

/** Keeps Create's extendo grip rendering but swaps in the magic hand's models when a MagicHand is rendered. */
@Mixin(value = ExtendoGripItemRenderer.class, remap = false)
public abstract class CreateMagicHandModelMixin {
    @Shadow @Final protected static PartialModel COG;
    @Shadow @Final protected static PartialModel THIN_SHORT;
    @Shadow @Final protected static PartialModel WIDE_SHORT;
    @Shadow @Final protected static PartialModel THIN_LONG;
    @Shadow @Final protected static PartialModel WIDE_LONG;
    /**
     * Per-renderer flag that is set at the head of every render call and read by each redirect
     * below. It keeps its last value until the next render overwrites it.
     */
    @Unique private boolean omniverse$magic;

    @Inject(method = "render", at = @At("HEAD"))
    private void omniverse$select(ItemStack stack, CustomRenderedItemModel model, PartialItemModelRenderer renderer,
                                  ItemDisplayContext context, PoseStack pose, MultiBufferSource buffer, int light,
                                  int overlay, CallbackInfo ci) {
        omniverse$magic = stack.m_41720_() instanceof MagicHand;
    }

    /**
     * Each field redirect keeps Create's model for ordinary grips and, for a MagicHand, queries
     * HAND with a fixed part name: cog here, then thin_short, wide_short, thin_long and wide_long
     * below.
     */
    @Redirect(method = "render", at = @At(value = "FIELD", target = "Lcom/simibubi/create/content/equipment/extendoGrip/ExtendoGripItemRenderer;COG:Ldev/engine_room/flywheel/lib/model/baked/PartialModel;"))
    private PartialModel omniverse$cog() {
        return omniverse$magic ? ArcaneMachineRenderers.HAND.get("cog") : COG;
    }

    @Redirect(method = "render", at = @At(value = "FIELD", target = "Lcom/simibubi/create/content/equipment/extendoGrip/ExtendoGripItemRenderer;THIN_SHORT:Ldev/engine_room/flywheel/lib/model/baked/PartialModel;"))
    private PartialModel omniverse$thinShort() {
        return omniverse$magic ? ArcaneMachineRenderers.HAND.get("thin_short") : THIN_SHORT;
    }

    @Redirect(method = "render", at = @At(value = "FIELD", target = "Lcom/simibubi/create/content/equipment/extendoGrip/ExtendoGripItemRenderer;WIDE_SHORT:Ldev/engine_room/flywheel/lib/model/baked/PartialModel;"))
    private PartialModel omniverse$wideShort() {
        return omniverse$magic ? ArcaneMachineRenderers.HAND.get("wide_short") : WIDE_SHORT;
    }

    @Redirect(method = "render", at = @At(value = "FIELD", target = "Lcom/simibubi/create/content/equipment/extendoGrip/ExtendoGripItemRenderer;THIN_LONG:Ldev/engine_room/flywheel/lib/model/baked/PartialModel;"))
    private PartialModel omniverse$thinLong() {
        return omniverse$magic ? ArcaneMachineRenderers.HAND.get("thin_long") : THIN_LONG;
    }

    @Redirect(method = "render", at = @At(value = "FIELD", target = "Lcom/simibubi/create/content/equipment/extendoGrip/ExtendoGripItemRenderer;WIDE_LONG:Ldev/engine_room/flywheel/lib/model/baked/PartialModel;"))
    private PartialModel omniverse$wideLong() {
        return omniverse$magic ? ArcaneMachineRenderers.HAND.get("wide_long") : WIDE_LONG;
    }

    /**
     * The arm pose is a static field of ExtendoGripRenderHandler rather than of this renderer, so
     * it is read there and mapped onto the magic hand's own pose models.
     */
    @Redirect(method = "render", at = @At(value = "FIELD", target = "Lcom/simibubi/create/content/equipment/extendoGrip/ExtendoGripRenderHandler;pose:Ldev/engine_room/flywheel/lib/model/baked/PartialModel;"))
    private PartialModel omniverse$pose() {
        PartialModel pose = ExtendoGripRenderHandler.pose;
        // Only DEPLOYER_HAND_HOLDING maps to holding. Any other value of the handler pose, null
        // included, maps to punching.
        return omniverse$magic
            ? ArcaneMachineRenderers.HAND.get(pose == AllPartialModels.DEPLOYER_HAND_HOLDING ? "holding" : "punching")
            : pose;
    }

    /**
     * The pointing model is read from AllPartialModels directly inside render, so it needs its own
     * redirect next to the handler pose.
     */
    @Redirect(method = "render", at = @At(value = "FIELD", target = "Lcom/simibubi/create/AllPartialModels;DEPLOYER_HAND_POINTING:Ldev/engine_room/flywheel/lib/model/baked/PartialModel;"))
    private PartialModel omniverse$pointing() {
        return omniverse$magic ? ArcaneMachineRenderers.HAND.get("pointing") : AllPartialModels.DEPLOYER_HAND_POINTING;
    }
}
