/*
 * Overrides three static spout-filling hooks at their heads so items that AuraFilling accepts can
 * be filled. canItemBeFilled needs only the item, while the amount and fill hooks also require the
 * offered fluid to pass AuraFilling.liquid; otherwise Create's original code runs.
 */
package dorvovo.mixin;

import com.simibubi.create.content.fluids.spout.FillingBySpout;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.fluids.FluidStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import dorvovo.compat.create.AuraFilling;

@Mixin(value = FillingBySpout.class, remap = false)
public abstract class CeiAuraFillingMixin {
	@Inject(method = "canItemBeFilled", at = @At("HEAD"), cancellable = true)
	private static void omniverse$can(Level level, ItemStack stack,
			CallbackInfoReturnable<Boolean> cir) {
		// Only ever forces true; for items it does not accept the original check still runs.
		if (AuraFilling.accepts(stack))
			cir.setReturnValue(true);
	}

	@Inject(method = "getRequiredAmountForItem", at = @At("HEAD"), cancellable = true)
	private static void omniverse$amount(Level level, ItemStack stack,
			FluidStack availableFluid, CallbackInfoReturnable<Integer> cir) {
		if (AuraFilling.liquid(availableFluid) && AuraFilling.accepts(stack))
			cir.setReturnValue(AuraFilling.amount(stack, availableFluid));
	}

	@Inject(method = "fillItem", at = @At("HEAD"), cancellable = true)
	private static void omniverse$fill(Level level, int requiredAmount,
			ItemStack stack, FluidStack availableFluid,
			CallbackInfoReturnable<ItemStack> cir) {
		// Uses the same guard as the amount hook, so AuraFilling computes both the amount and the
		// fill, or neither.
		if (AuraFilling.liquid(availableFluid) && AuraFilling.accepts(stack))
			cir.setReturnValue(AuraFilling.process(stack, availableFluid, requiredAmount));
	}
}
