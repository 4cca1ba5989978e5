/*
 * Wraps the block colour that Quark's greener grass option builds so that blocks inside the
 * AncientForest biome keep the colour they had before Quark changed it, while every other position
 * gets Quark's colour. @Pseudo lets the mixin be skipped when the Quark class is absent.
 */
package dorvovo.mixin;

import java.util.function.BooleanSupplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.color.block.BlockColor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import dorvovo.expansion.AncientForest;

@Pseudo
@Mixin(targets = "org.violetmoon.quark.content.client.module.GreenerGrassModule$Client", remap = false)
public abstract class QuarkAncientForestColorsMixin {
    @Inject(method = "getConvulsedColor", at = @At("RETURN"), cancellable = true)
    private void omniverse$legacyPalette(BlockColor original, BooleanSupplier enabled,
                                         CallbackInfoReturnable<BlockColor> result) {
        var greener = result.getReturnValue();
        // The lambda captures both the original colour and Quark's colour and chooses between them
        // on each colour call. It uses the original colour only when the world, the position and
        // the client level are all present and the biome at that position matches
        // AncientForest.BIOME. Otherwise, including when the client level is null, it uses Quark's
        // colour.
        result.setReturnValue((state, world, pos, tint) -> {
            var level = Minecraft.m_91087_().f_91073_;
            return world != null && pos != null && level != null &&
                    level.m_204166_(pos).m_203565_(AncientForest.BIOME) ?
                    original.m_92566_(state, world, pos, tint) :
                    greener.m_92566_(state, world, pos, tint);
        });
    }
}
