// Stand-in for Forestry: forestry.api.genetics.IIndividual, only what dorvovo calls.
package forestry.api.genetics;

public interface IIndividual {
    ISpecies<?> getSpecies();
    ISpecies<?> getInactiveSpecies();
}
