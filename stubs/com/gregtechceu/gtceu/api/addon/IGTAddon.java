// Stand-in for GregTech CEu: com.gregtechceu.gtceu.api.addon.IGTAddon, only what dorvovo calls.
package com.gregtechceu.gtceu.api.addon;

import java.util.function.Consumer;
import com.gregtechceu.gtceu.api.registry.registrate.GTRegistrate;
import net.minecraft.data.recipes.FinishedRecipe;

public interface IGTAddon {
    GTRegistrate getRegistrate();
    void initializeAddon();
    String addonModId();
    default void registerTagPrefixes() {}
    default void addRecipes(Consumer<FinishedRecipe> provider) {}
    default void registerRecipeCapabilities() {}
    default void registerOreVeins() {}
}
