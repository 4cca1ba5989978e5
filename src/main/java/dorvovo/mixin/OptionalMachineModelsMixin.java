/*
 * When GregTech CEu is not loaded, block models that ask for the gtceu:machine loader with a
 * dorvovo: machine id get null geometry right away, before Forge's extended model deserializer
 * does its own geometry lookup. Models with any other loader, or with a machine id from another
 * namespace, go through unchanged, as do all models when gtceu is loaded.
 */
package dorvovo.mixin;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import net.minecraftforge.client.model.ExtendedBlockModelDeserializer;
import net.minecraftforge.client.model.geometry.IUnbakedGeometry;
import net.minecraftforge.fml.ModList;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = ExtendedBlockModelDeserializer.class, remap = false)
public abstract class OptionalMachineModelsMixin {
    @Inject(method = "deserializeGeometry", at = @At("HEAD"), cancellable = true)
    private static void omniverse$optionalMachine(JsonDeserializationContext context, JsonObject model,
            CallbackInfoReturnable<IUnbakedGeometry<?>> result) {
        // The has() tests guard each get(), so a model with no loader or no machine key is left
        // alone. A loader value that is not a primitive, such as an object, is also skipped before
        // getAsString is called.
        if (!ModList.get().isLoaded("gtceu") && model.has("loader") && model.get("loader").isJsonPrimitive() &&
                model.get("loader").getAsString().equals("gtceu:machine") && model.has("machine") &&
                model.get("machine").getAsString().startsWith("dorvovo:"))
            result.setReturnValue(null);
    }
}
