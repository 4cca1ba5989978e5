/*
 * Filters Forestry bee produce while the FORESTRY_BEES group is disabled. Bees whose active or
 * inactive species is in the dorvovo namespace produce nothing. Other bees lose any dorvovo items
 * from their output. When the group is enabled, the original list passes through unchanged.
 */
package dorvovo.mixin;

import forestry.api.apiculture.IBeeHousing;
import forestry.api.genetics.IIndividual;

import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import dorvovo.RevivalFeatures;

@Mixin(targets = "forestry.apiculture.genetics.Bee", remap = false)
public abstract class ForestryFeatureProductionMixin {

	@Inject(method = "produceStacks", at = @At("RETURN"), cancellable = true, remap = false)
	private void omniverse$products(final IBeeHousing housing, final CallbackInfoReturnable<List<ItemStack>> ci) {
		if (RevivalFeatures.Group.FORESTRY_BEES.enabled()) return;
		final var self = (IIndividual) this;
		// Either species being dorvovo is enough, so a hybrid carrying a dorvovo gene only in its
		// inactive species also yields an empty list.
		if (self.getSpecies().id().m_135827_().equals("dorvovo")
			|| self.getInactiveSpecies().id().m_135827_().equals("dorvovo")) {
			ci.setReturnValue(List.of());
			return;
		}
		ci.setReturnValue(ci.getReturnValue().stream()
			.filter(stack -> {
				final var id = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
				// Items with no registry key are kept, and only stacks whose key namespace is
				// dorvovo are dropped.
				return id == null || !id.m_135827_().equals("dorvovo");
			})
			.toList());
	}
}
