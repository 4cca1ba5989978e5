// Stand-in for GregTech CEu: com.gregtechceu.gtceu.api.machine.trait.NotifiableRecipeHandlerTrait, only what dorvovo calls.
package com.gregtechceu.gtceu.api.machine.trait;

import java.util.ArrayList;
import java.util.List;
import com.gregtechceu.gtceu.api.capability.recipe.IO;
import com.gregtechceu.gtceu.api.capability.recipe.RecipeCapability;
import com.gregtechceu.gtceu.api.machine.MetaMachine;
import com.gregtechceu.gtceu.api.recipe.GTRecipe;

public abstract class NotifiableRecipeHandlerTrait<T> {
    protected final MetaMachine machine;
    protected final List<Runnable> listeners = new ArrayList<>();
    public NotifiableRecipeHandlerTrait(MetaMachine machine) { this.machine = machine; }
    public MetaMachine getMachine() { return machine; }
    public Runnable addChangedListener(Runnable listener) { listeners.add(listener); return () -> listeners.remove(listener); }
    public void notifyListeners() { listeners.forEach(Runnable::run); }
    public abstract IO getHandlerIO();
    public abstract RecipeCapability<T> getCapability();
    public abstract List<Object> getContents();
    public abstract double getTotalContentAmount();
    public abstract int getSize();
    public abstract List<T> handleRecipeInner(IO io, GTRecipe recipe, List<T> left, boolean simulate);
}
