/*
 * Both hooks act only when the wand stack has a tag whose OmniFlyingUse flag is set; otherwise
 * onUseTick and releaseUsing run unchanged. The release hook resolves the entity named by the
 * OmniFlyingDepot entry through the server level and calls finishControl if it is an
 * ArcaneMobileEntity. It then removes both entries, so later use ticks are no longer cancelled.
 */
package dorvovo.mixin;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import tc4revival.content.CastingWandItem;

import dorvovo.compat.create.ArcaneMobileEntity;

/**
 * While the wand is flagged as steering a flying entity, suppresses the wand's own use ticks,
 * and on release hands control back from that entity and clears the flags.
 */
@Mixin(value = CastingWandItem.class, remap = false)
public abstract class CreateWandFlightMixin {
    @Inject(method = {"onUseTick", "m_5929_"}, at = @At("HEAD"), cancellable = true)
    private void omniverse$flight(Level level, LivingEntity entity, ItemStack stack, int remaining,
            CallbackInfo ci) {
        if (stack.m_41782_() && stack.m_41783_().m_128471_("OmniFlyingUse")) ci.cancel();
    }

    @Inject(method = {"releaseUsing", "m_5551_"}, at = @At("HEAD"), cancellable = true)
    private void omniverse$release(ItemStack stack, Level level, LivingEntity player, int remaining,
            CallbackInfo ci) {
        if (!stack.m_41782_() || !stack.m_41783_().m_128471_("OmniFlyingUse")) return;
        // When level is not a ServerLevel, or the entry is missing or does not resolve to an
        // ArcaneMobileEntity, finishControl is skipped but the flags below are still removed.
        if (level instanceof ServerLevel server && stack.m_41783_().m_128403_("OmniFlyingDepot")
                && server.m_8791_(stack.m_41783_().m_128342_("OmniFlyingDepot")) instanceof ArcaneMobileEntity entity) {
            entity.finishControl();
        }
        stack.m_41783_().m_128473_("OmniFlyingUse");
        stack.m_41783_().m_128473_("OmniFlyingDepot");
        ci.cancel();
    }
}
