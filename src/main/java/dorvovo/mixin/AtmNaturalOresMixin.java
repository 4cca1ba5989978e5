/*
 * Hooks NaturalAuraFeature placement in two places. The inject runs AtmOreGeneration.generate at
 * the start of place for every level. The redirect then intercepts the feature's own call to
 * NaturalOreGeneration.generate and runs that call only when AtmOreGeneration.applies rejects the
 * level. Together they give levels that AtmOreGeneration accepts its pass in place of the original
 * ore pass, while other levels keep the original pass as well.
 */
package dorvovo.mixin;

import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import tc4revival.content.NaturalAuraFeature;
import tc4revival.content.NaturalOreGeneration;

import dorvovo.compat.AtmOreGeneration;

@Mixin(value = NaturalAuraFeature.class, remap = false)
public abstract class AtmNaturalOresMixin {
    /**
     * Both names are listed so the injection matches whichever name the target method carries at
     * runtime.
     */
    @Inject(method = {"place", "m_142674_"}, at = @At("HEAD"), remap = false)
    private void omniverse$ores(FeaturePlaceContext<NoneFeatureConfiguration> context, CallbackInfoReturnable<Boolean> success) {
        AtmOreGeneration.generate(context);
    }

    @Redirect(method = {"place", "m_142674_"}, at = @At(value = "INVOKE", target = "Ltc4revival/content/NaturalOreGeneration;generate(Lnet/minecraft/world/level/WorldGenLevel;Lnet/minecraft/world/level/ChunkPos;Lnet/minecraft/util/RandomSource;Z)V"), remap = false)
    private void omniverse$avoidDuplicate(WorldGenLevel level, ChunkPos chunk, RandomSource random, boolean force) {
        // When the original generation runs, the level, chunk, random source and force flag are
        // passed through unchanged.
        if (!AtmOreGeneration.applies(level)) {
            NaturalOreGeneration.generate(level, chunk, random, force);
        }
    }
}
