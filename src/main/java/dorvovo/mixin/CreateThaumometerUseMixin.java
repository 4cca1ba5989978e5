/*
 * Cancels Create's client-side routine that handles a use-click on a contraption locally, so the
 * click goes to the held item instead. It only steps in when arcane contraptions are enabled, the
 * event is a use-item press and a local player exists. A held Thaumometer always cancels, and a
 * casting wand cancels only when its attached focus is a kinetic or relocation focus. Any other
 * held item leaves Create's handling untouched.
 */
package dorvovo.mixin;

import com.simibubi.create.content.contraptions.ContraptionHandlerClient;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.event.InputEvent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import tc4revival.content.CastingWandItem;
import tc4revival.content.ThaumometerItem;
import tc4revival.content.WandFocusItem;

import dorvovo.compat.create.ArcaneContraptions;
import dorvovo.compat.create.KineticFocusItem;
import dorvovo.compat.create.RelocationFocusItem;

/**
 * Keeps Create from handling a right-click on a contraption locally while the player holds a
 * Thaumometer or a casting wand with a kinetic or relocation focus, so the held item gets the click.
 */
@Mixin(value = ContraptionHandlerClient.class, remap = false)
public abstract class CreateThaumometerUseMixin {
    @Inject(method = "rightClickingOnContraptionsGetsHandledLocally", at = @At("HEAD"), cancellable = true)
    private static void omniverse$scanInsteadOfContainer(InputEvent.InteractionKeyMappingTriggered event, CallbackInfo callback) {
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        // Without a local player there is no held item to inspect, so Create's handling is left in
        // place.
        if (!ArcaneContraptions.enabled() || !event.isUseItem() || player == null) return;
        ItemStack held = player.m_21120_(event.getHand());
        if (held.m_41720_() instanceof ThaumometerItem) {
            callback.cancel();
            return;
        }
        if (!(held.m_41720_() instanceof CastingWandItem)) return;
        ItemStack focus = WandFocusItem.attached(held);
        if (focus.m_41720_() instanceof KineticFocusItem || focus.m_41720_() instanceof RelocationFocusItem)
            callback.cancel();
    }
}
