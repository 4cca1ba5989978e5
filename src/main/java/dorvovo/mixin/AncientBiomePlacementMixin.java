package dorvovo.mixin;

import net.minecraft.core.Holder;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Climate;
import net.minecraft.world.level.biome.MultiNoiseBiomeSource;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import dorvovo.expansion.AncientForest;

/** Places the ancient magical forest patches inside magical forest, where the noise biome is chosen. */
@Mixin(MultiNoiseBiomeSource.class)
public abstract class AncientBiomePlacementMixin {
    /**
     * Runs at HEAD and cancels only when the forest gives a biome. With remap off, both method
     * names are matched exactly as written.
     */
    @Inject(method = {"getNoiseBiome", "m_203407_"}, at = @At("HEAD"), cancellable = true, remap = false)
    private void place(int x, int y, int z, Climate.Sampler sampler, CallbackInfoReturnable<Holder<Biome>> result) {
        // sample returns null while it is itself asking this source, so the original lookup runs.
        Holder<Biome> biome = AncientForest.sample((MultiNoiseBiomeSource) (Object) this, x, y, z, sampler);
        // A null result leaves the call uncancelled, so the normal multi-noise choice stands
        // outside the patches.
        if (biome != null) result.setReturnValue(biome);
    }
}
