/*
 * Adjusts Forestry's mutation lookup for dorvovo species bred with themselves. getCombinations is
 * answered directly when both parents are the same dorvovo species object. It then scans every
 * mutation for that exact parent pair with a dorvovo result. getMutationsFrom for a dorvovo
 * species has repeated entries removed.
 */
package dorvovo.mixin;

import forestry.api.genetics.IMutation;
import forestry.api.genetics.ISpecies;
import forestry.core.genetics.MutationManager;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.List;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = MutationManager.class, remap = false)
public abstract class ForestrySelfMutationLookupMixin<S extends ISpecies<?>> {

	@Shadow
	public abstract List<IMutation<S>> getAllMutations();

	@Inject(method = "getCombinations(Lforestry/api/genetics/ISpecies;Lforestry/api/genetics/ISpecies;)Lit/unimi/dsi/fastutil/objects/ObjectArrayList;", at = @At("HEAD"), cancellable = true)
	private void omniverse$selfPartners(final S firstParent, final S secondParent, final CallbackInfoReturnable<ObjectArrayList<IMutation<S>>> ci) {
		// Uses identity comparison, so only the very same species instance on both sides takes
		// this path. Every other pair falls through to Forestry's own lookup.
		if (firstParent != secondParent || !firstParent.id().m_135827_().equals("dorvovo")) return;
		final var combinations = new ObjectArrayList<IMutation<S>>();
		for (final var mutation : getAllMutations()) {
			// Parents are matched by identity and in order, and mutations with a non-dorvovo
			// result are left out even for this pair.
			if (mutation.getFirstParent() == firstParent
				&& mutation.getSecondParent() == secondParent
				&& mutation.getResult().id().m_135827_().equals("dorvovo")) {
				combinations.add(mutation);
			}
		}
		ci.setReturnValue(combinations);
	}

	@Inject(method = "getMutationsFrom", at = @At("RETURN"), cancellable = true)
	private void omniverse$distinctParents(final S species, final CallbackInfoReturnable<List<IMutation<S>>> ci) {
		if (!species.id().m_135827_().equals("dorvovo")) return;
		// distinct() drops repeated mutations by equals and keeps first-seen order. Stream.toList
		// makes the returned list unmodifiable.
		ci.setReturnValue(ci.getReturnValue().stream().distinct().toList());
	}
}
