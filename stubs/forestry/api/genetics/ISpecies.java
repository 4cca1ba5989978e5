// Stand-in for Forestry: forestry.api.genetics.ISpecies, only what dorvovo calls.
package forestry.api.genetics;

import net.minecraft.resources.ResourceLocation;

public interface ISpecies<I extends IIndividual> {
    ResourceLocation id();
}
