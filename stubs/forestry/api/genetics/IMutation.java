// Stand-in for Forestry: forestry.api.genetics.IMutation, only what dorvovo calls.
package forestry.api.genetics;

public interface IMutation<S extends ISpecies<?>> {
    S getFirstParent();
    S getSecondParent();
    S getResult();
}
