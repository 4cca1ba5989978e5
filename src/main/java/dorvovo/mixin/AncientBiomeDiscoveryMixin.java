/*
 * Routes every set a biome source returns as possible through AncientForest.possible and returns
 * that method's result in its place.
 */
package dorvovo.mixin;

import java.util.Set;

import net.minecraft.core.Holder;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeSource;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import dorvovo.expansion.AncientForest;

/** Lets AncientForest adjust the set of biomes a biome source reports as
 * possible. */
@Mixin(BiomeSource.class)
public abstract class AncientBiomeDiscoveryMixin {
    /**
     * Both the named and the SRG method name are listed with remapping off so either resolves; at
     * RETURN the original set is already computed.
     */
    @Inject(method = {"possibleBiomes", "m_207840_"}, at = @At("RETURN"), cancellable = true, remap = false)
    private void discover(CallbackInfoReturnable<Set<Holder<Biome>>> result) {
        result.setReturnValue(AncientForest.possible(result.getReturnValue()));
    }
}
