/*
 * Takes over the plant fertilizer's work step for magical saplings and mana pods below full age
 * when the INDUSTRIAL group is enabled. The target must be loaded and server-side, energy and
 * fertilizer must be present, and IndustrialForegoingCompat.allowed must permit it. The hook then
 * calls the sapling's growTree or the pod's grow, and fertilizer and power are spent only if the
 * block state changed. Any other target leaves the original work method to run.
 */
package dorvovo.mixin;

import com.buuz135.industrial.block.agriculturehusbandry.tile.PlantFertilizerTile;
import com.buuz135.industrial.block.tile.IndustrialWorkingTile;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import tc4revival.content.MagicalSaplingBlock;
import tc4revival.content.ManaPodBlock;
import tc4revival.content.ManaPodBlockEntity;

import dorvovo.RevivalFeatures;
import dorvovo.compat.IndustrialForegoingCompat;

@Mixin(value = PlantFertilizerTile.class, remap = false)
public abstract class IndustrialFertilizerMixin {

	@Shadow
	private int powerPerOperation;

	@Inject(method = "work", at = @At("HEAD"), cancellable = true, remap = false)
	private void omniverse$growMagic(final CallbackInfoReturnable<IndustrialWorkingTile.WorkAction> ci) {
		if (!RevivalFeatures.Group.INDUSTRIAL.enabled()) return;
		final var self = (PlantFertilizerTile) (Object) this;
		final var pointed = self.getPointedBlockPos();
		if (!(self.m_58904_() instanceof final ServerLevel level) || !self.isLoaded(pointed) || !self.hasEnergy(powerPerOperation)) return;
		final var state = level.m_8055_(pointed);
		// Mana pods qualify only below AGE 7, so a pod at 7 falls through to the normal fertilizer
		// behaviour.
		if (!(state.m_60734_() instanceof MagicalSaplingBlock) && !(state.m_60734_() instanceof ManaPodBlock && state.m_61143_(ManaPodBlock.AGE) < 7)) return;
		var fertilizer = ItemStack.f_41583_;
		// Takes the first non-empty fertilizer slot; with every slot empty the hook returns and
		// the original method runs.
		for (int i = 0; i < self.fertilizer.getSlots(); ++i) {
			if (!self.fertilizer.getStackInSlot(i).m_41619_()) {
				fertilizer = self.fertilizer.getStackInSlot(i);
				break;
			}
		}
		if (fertilizer.m_41619_() || !IndustrialForegoingCompat.allowed(level, pointed)) return;
		if (state.m_60734_() instanceof final MagicalSaplingBlock sapling) {
			sapling.growTree(state, level, pointed, level.f_46441_);
		} else if (level.m_7702_(pointed) instanceof final ManaPodBlockEntity pod) {
			pod.grow();
		}
		// Success is judged by comparing the block state before and after growth. A failed attempt
		// consumes neither fertilizer nor energy, but the pointer still advances and the action
		// still reports 0.5.
		final var changed = !level.m_8055_(pointed).equals(state);
		if (changed) fertilizer.m_41774_(1);
		self.increasePointer();
		ci.setReturnValue(self.new WorkAction(0.5F, changed ? powerPerOperation : 0));
	}
}
