/*
 * Runs FeatureRecipeLifecycle.apply at the end of each registry tag update on the server
 * resources, passing a value from those resources together with the registry access.
 */
package dorvovo.mixin;

import net.minecraft.core.RegistryAccess;
import net.minecraft.server.ReloadableServerResources;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import dorvovo.FeatureRecipeLifecycle;

/** Applies feature-dependent recipe changes after each data reload, once the
 * registry tags have been updated. */
@Mixin(value = ReloadableServerResources.class, remap = false)
public abstract class AtmRecipeReloadMixin {
    /**
     * Listed under both names with remapping off so either resolves; injecting at RETURN means the
     * new tags are already bound.
     */
    @Inject(method = {
                    "updateRegistryTags(Lnet/minecraft/core/RegistryAccess;)V",
                    "m_206868_(Lnet/minecraft/core/RegistryAccess;)V"
            },
            at = @At("RETURN"),
            remap = false)
    private void omniverse$afterAllReloadListeners(RegistryAccess registryAccess, CallbackInfo callback) {
        // The cast through Object is needed because the mixin class is not declared as
        // ReloadableServerResources; at runtime this is that instance.
        FeatureRecipeLifecycle.apply(((ReloadableServerResources) (Object) this).m_206887_(), registryAccess);
    }
}
