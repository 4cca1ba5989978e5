/*
 * Gives AssemblyInfusionRecipe the first say in InfusionRecipe.find. A present Optional is
 * returned and the original lookup is skipped. An empty Optional lets the original search run.
 */
package dorvovo.mixin;

import java.util.Optional;

import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import tc4revival.content.InfusionRecipe;

import dorvovo.compat.create.AssemblyInfusionRecipe;

@Mixin(value = InfusionRecipe.class, remap = false)
public abstract class CreateInfusionRecipeMixin {
    @Inject(method = "find", at = @At("HEAD"), cancellable = true)
    private static void omniverse$assembly(Level level, InfusionRecipe.Input input, CallbackInfoReturnable<Optional<InfusionRecipe>> result) {
        Optional<InfusionRecipe> assembly = AssemblyInfusionRecipe.find(level, input);
        // Assembly infusion recipes therefore win over any ordinary recipe that matches the same
        // input.
        if (assembly.isPresent()) result.setReturnValue(assembly);
    }
}
