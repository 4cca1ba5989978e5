/*
 * Relaxes a Guava checkArgument in Forestry's mutation registration so that four dorvovo elemental
 * bee species may register mutations despite that check. The lookup mixin then serves those
 * self-pairings.
 */
package dorvovo.mixin;

import forestry.apiimpl.plugin.MutationsRegistration;

import java.util.Set;

import net.minecraft.resources.ResourceLocation;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArg;

@Mixin(value = MutationsRegistration.class, remap = false)
public abstract class ForestrySelfMutationRegistrationMixin {

	@Shadow
	@Final
	private ResourceLocation speciesId;

	// Lets the listed elemental bees pass the distinct-parents check when registering mutations.
	@ModifyArg(method = {"add", "get"}, at = @At(value = "INVOKE", target = "Lcom/google/common/base/Preconditions;checkArgument(ZLjava/lang/Object;)V"), index = 0)
	private boolean omniverse$legacySelfMutation(final boolean different) {
		// The condition keeps its value whenever it was already true. Otherwise it becomes true
		// only for a speciesId in the dorvovo namespace whose path is one of the four listed, so
		// dorvovo:bee_thaumic_fire passes while any other path still fails.
		return different || speciesId.m_135827_().equals("dorvovo")
			&& Set.of("bee_thaumic_air", "bee_thaumic_fire", "bee_thaumic_water", "bee_thaumic_earth")
				.contains(speciesId.m_135815_());
	}
}
