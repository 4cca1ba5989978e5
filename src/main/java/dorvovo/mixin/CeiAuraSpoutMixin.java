/*
 * Takes over the spout's held-item callback for chargeable items while the Create feature group is
 * on and the tank holds nothing or AuraFilling's liquid. It holds the item, sets processingTicks
 * to 20 when idle, and when the value reads 5 it charges a copy through AuraFilling and hands the
 * result to the belt handler.
 */
package dorvovo.mixin;

import com.simibubi.create.content.fluids.spout.SpoutBlockEntity;
import com.simibubi.create.content.kinetics.belt.behaviour.BeltProcessingBehaviour;
import com.simibubi.create.content.kinetics.belt.behaviour.TransportedItemStackHandlerBehaviour;
import com.simibubi.create.content.kinetics.belt.transport.TransportedItemStack;
import com.simibubi.create.foundation.blockEntity.behaviour.fluid.SmartFluidTankBehaviour;

import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fluids.FluidStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import dorvovo.RevivalFeatures;
import dorvovo.compat.create.AuraFilling;

/**
 * Lets a spout charge chargeable items held under it on a belt from a liquid in its tank;
 * the item stays held until it is full.
 */
@Mixin(value = SpoutBlockEntity.class, remap = false)
public abstract class CeiAuraSpoutMixin {
	@Shadow
	public int processingTicks;

	@Shadow
	public boolean sendSplash;

	@Shadow
	SmartFluidTankBehaviour tank;

	@Inject(method = "whenItemHeld", at = @At("HEAD"), cancellable = true)
	private void omniverse$charge(TransportedItemStack transported, TransportedItemStackHandlerBehaviour handler,
			CallbackInfoReturnable<BeltProcessingBehaviour.ProcessingResult> cir) {
		if (!AuraFilling.chargeable(transported.stack) || !RevivalFeatures.Group.CREATE.enabled())
			return; // nothing of ours to do; Create's own handling runs
		FluidStack contained = tank.getPrimaryHandler().getFluid();
		if (!contained.isEmpty() && !AuraFilling.liquid(contained)) {
			// Other fluids are left to Create's own handling.
			return;
		}
		// HOLD is returned from here on even with an empty tank, so a chargeable item waits under
		// the spout for liquid.
		cir.setReturnValue(BeltProcessingBehaviour.ProcessingResult.HOLD);
		// Work is done only at -1 (start a cycle) and 5 (charge); any other value just keeps
		// holding.
		if (contained.isEmpty() || processingTicks != -1 && processingTicks != 5)
			return;
		SpoutBlockEntity source = (SpoutBlockEntity) (Object) this;
		if (processingTicks == -1) {
			processingTicks = 20;
			source.notifyUpdate();
			return;
		}
		// A copy is processed so the held stack is left as it was if processing yields an empty
		// stack.
		ItemStack copy = transported.stack.m_41777_();
		ItemStack filled = AuraFilling.process(copy, contained, AuraFilling.amount(copy, contained));
		if (filled.m_41619_())
			return;
		TransportedItemStack result = transported.copy();
		result.stack = filled;

		// Full: the result becomes output and nothing stays held; not full: the charged stack
		// stays held for another cycle.
		boolean full = AuraFilling.missing(filled) <= 0;
		TransportedItemStackHandlerBehaviour.TransportedResult outcome = full
				? TransportedItemStackHandlerBehaviour.TransportedResult
						.convertToAndLeaveHeld(List.of(result), null)
				: TransportedItemStackHandlerBehaviour.TransportedResult
						.convertToAndLeaveHeld(List.of(), result);

		handler.handleProcessingOnItem(transported, outcome);
		// Writes contained back as the tank fluid, so the tank holds that stack as it stands after
		// process.
		tank.getPrimaryHandler().setFluid(contained);
		sendSplash = true;
		source.notifyUpdate();
	}
}
