// Stand-in for GregTech CEu: com.gregtechceu.gtceu.api.recipe.lookup.ingredient.AbstractMapIngredient, only what dorvovo calls.
package com.gregtechceu.gtceu.api.recipe.lookup.ingredient;

public abstract class AbstractMapIngredient {
    protected abstract int hash();
    @Override public int hashCode() { return hash(); }
    @Override public boolean equals(Object obj) { return obj != null && obj.getClass() == getClass(); }
}
