/*
 * Makes JEI's fluid ingredient helper report a fluid stack as valid when it is non-empty and holds
 * the death fluid from TCFluids, before JEI's own check runs. Every other ingredient falls through
 * to JEI's normal result. With require = 0, Mixin does not fail the game if this injection finds
 * no target.
 */
package dorvovo.mixin;

import net.minecraftforge.fluids.FluidStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import tc4revival.content.TCFluids;

/** Makes JEI accept non-empty death water fluid stacks as valid ingredients. */
@Mixin(targets = "mezz.jei.library.plugins.vanilla.ingredients.fluid.FluidIngredientHelper", remap = false)
public abstract class JeiFiniteFluidMixin {
    @Inject(method = "isValidIngredient(Ljava/lang/Object;)Z", at = @At("HEAD"), cancellable = true, remap = false, require = 0)
    private void omniverse$deathWaterIngredient(Object ingredient, CallbackInfoReturnable<Boolean> callback) {
        if (ingredient instanceof FluidStack stack && !stack.isEmpty()
                && stack.getFluid() == TCFluids.DEATH.get()) callback.setReturnValue(true);
    }
}
