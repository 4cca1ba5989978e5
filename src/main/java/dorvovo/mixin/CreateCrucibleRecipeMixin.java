/*
 * Gives AssemblyCrucibleRecipe the first say in CrucibleRecipe.find. If it returns a recipe for
 * the level and input, that Optional is returned and the original lookup is skipped. An empty
 * Optional lets the original search run as usual.
 */
package dorvovo.mixin;

import java.util.Optional;

import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import tc4revival.content.CrucibleRecipe;

import dorvovo.compat.create.AssemblyCrucibleRecipe;

@Mixin(value = CrucibleRecipe.class, remap = false)
public abstract class CreateCrucibleRecipeMixin {
    @Inject(method = "find", at = @At("HEAD"), cancellable = true)
    private static void omniverse$assembly(Level level, CrucibleRecipe.Input input, CallbackInfoReturnable<Optional<CrucibleRecipe>> result) {
        Optional<CrucibleRecipe> assembly = AssemblyCrucibleRecipe.find(level, input);
        // Assembly recipes therefore take priority over any ordinary crucible recipe that matches
        // the same input.
        if (assembly.isPresent()) result.setReturnValue(assembly);
    }
}
