/*
 * After AddonDefinitions.collect returns, passes the result for the aspects, wand_caps and
 * wand_rods sections through ConditionalAspectDefinitions.filter, using ModList's isLoaded. Every
 * other section is returned exactly as collected.
 */
package dorvovo.mixin;

import com.google.gson.JsonArray;

import net.minecraftforge.fml.ModList;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import tc4revival.data.AddonDefinitions;

import dorvovo.ConditionalAspectDefinitions;

@Mixin(value = AddonDefinitions.class, remap = false)
public abstract class ConditionalAspectDefinitionsMixin {
    @Inject(method = "collect", at = @At("RETURN"), cancellable = true, remap = false)
    private static void omniverse$conditions(String section, JsonArray raw,
                                             CallbackInfoReturnable<JsonArray> result) {
        // When ModList.get() is null, no filtering happens and the collected array is returned
        // unchanged.
        if ((section.equals("aspects") || section.equals("wand_caps") || section.equals("wand_rods")) && ModList.get() != null)
            result.setReturnValue(ConditionalAspectDefinitions.filter(result.getReturnValue(), ModList.get()::isLoaded));
    }
}
