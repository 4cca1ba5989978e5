/*
 * Sends client-side entity removal through ContraptionRenderHandoff first. When defer returns
 * true, the removal is cancelled and the entity stays in the client level; otherwise removal goes
 * ahead as normal.
 */
package dorvovo.mixin;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import dorvovo.compat.create.ContraptionRenderHandoff;

@Mixin(value = ClientLevel.class, remap = false)
public abstract class CreateClientRemovalMixin {
    @Inject(method = {"removeEntity", "m_171642_"}, at = @At("HEAD"), cancellable = true, remap = false)
    private void omniverse$defer(int id, Entity.RemovalReason reason, CallbackInfo ci) {
        // Both method names are listed so that one of them matches whichever naming the running
        // game uses.
        if (ContraptionRenderHandoff.defer((ClientLevel) (Object) this, id, reason)) ci.cancel();
    }
}
