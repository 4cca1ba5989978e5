// Stand-in for JEI: mezz.jei.api.runtime.IJeiRuntime, only what dorvovo calls.
package mezz.jei.api.runtime;

import mezz.jei.api.recipe.IRecipeManager;

public interface IJeiRuntime {
    IRecipeManager getRecipeManager();
}
