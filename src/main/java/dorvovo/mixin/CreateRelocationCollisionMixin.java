/*
 * Cancels Create's contraption entity collision pass at its start when entity.m_20201_() is a
 * WandContraptionEntity that reports itself as a projectile. Contraptions under any other entity,
 * or under a wand entity that is not currently a projectile, collide as usual.
 */
package dorvovo.mixin;

import com.simibubi.create.content.contraptions.AbstractContraptionEntity;
import com.simibubi.create.content.contraptions.ContraptionCollider;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import dorvovo.compat.create.WandContraptionEntity;

/** Skips Create's entity collision for contraptions riding a wand projectile. */
@Mixin(value = ContraptionCollider.class, remap = false)
public abstract class CreateRelocationCollisionMixin {
    @Inject(method = "collideEntities", at = @At("HEAD"), cancellable = true)
    private static void omniverse$projectileCollision(AbstractContraptionEntity entity, CallbackInfo ci) {
        if (entity.m_20201_() instanceof WandContraptionEntity projectile && projectile.isProjectile())
            ci.cancel();
    }
}
