// Stand-in for Forestry: forestry.core.genetics.MutationManager, only what dorvovo calls.
package forestry.core.genetics;

import java.util.ArrayList;
import java.util.List;
import forestry.api.genetics.IMutation;
import forestry.api.genetics.ISpecies;
import it.unimi.dsi.fastutil.objects.ObjectArrayList;

public class MutationManager<S extends ISpecies<?>> {
    /**
     * Nothing adds to this here, so every query finds nothing; Forestry's manager holds the
     * registered mutations.
     */
    private final List<IMutation<S>> mutations = new ArrayList<>();

    public List<IMutation<S>> getAllMutations() { return mutations; }

    public ObjectArrayList<IMutation<S>> getCombinations(S firstParent, S secondParent) {
        ObjectArrayList<IMutation<S>> result = new ObjectArrayList<>();
        for (IMutation<S> mutation : mutations)
            if (firstParent != secondParent && (mutation.getFirstParent() == firstParent && mutation.getSecondParent() == secondParent
                    || mutation.getFirstParent() == secondParent && mutation.getSecondParent() == firstParent)) result.add(mutation);
        return result;
    }

    public List<IMutation<S>> getMutationsFrom(S species) {
        List<IMutation<S>> result = new ArrayList<>();
        for (IMutation<S> mutation : mutations)
            if (mutation.getFirstParent() == species || mutation.getSecondParent() == species) result.add(mutation);
        return result;
    }
}
