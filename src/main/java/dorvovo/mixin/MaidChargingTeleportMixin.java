/*
 * Runs before a maid teleports to its owner and returns false, skipping the teleport, whenever
 * MaidCharging.reclaim refuses. Client-side calls continue as normal.
 */
package dorvovo.mixin;

import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;

import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import dorvovo.compat.maid.MaidCharging;

/** On the server, a maid only teleports to its owner once {@link MaidCharging#reclaim} allows it. */
@Mixin(value = EntityMaid.class, remap = false)
public class MaidChargingTeleportMixin {
    @Inject(method = "teleportToOwner", at = @At("HEAD"), cancellable = true)
    private void omniverse$retrieveWand(LivingEntity owner, CallbackInfoReturnable<Boolean> callback) {
        EntityMaid maid = (EntityMaid) (Object) this;
        // The side test comes first, so reclaim is never evaluated on the client.
        if (!maid.m_9236_().f_46443_ && !MaidCharging.reclaim(maid)) callback.setReturnValue(false);
    }
}
