/*
 * Adds the mod's JEI integration. Each registration and runtime callback forwards to
 * ArcaneSpoutingJei only when ModList reports Create as loaded, so that class is not called
 * without Create. Apart from that, a 1000 mB stack of TCFluids.DEATH is always added to JEI's
 * fluid ingredient list.
 */
package dorvovo.compat.jei;

import java.util.List;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.forge.ForgeTypes;
import mezz.jei.api.registration.IExtraIngredientRegistration;
import mezz.jei.api.registration.IRecipeCatalystRegistration;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;
import mezz.jei.api.runtime.IJeiRuntime;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fml.ModList;

import tc4revival.content.TCFluids;

import dorvovo.compat.create.ArcaneSpoutingJei;

@JeiPlugin
public final class OmniverseJei implements IModPlugin {
    @Override
    public ResourceLocation getPluginUid() {
        // JEI tells plugins apart by this id, which sits in the dorvovo namespace.
        return new ResourceLocation("dorvovo:jei");
    }

    private boolean create() {
        // This is checked again in every callback, so the registration, runtime and close calls
        // all get the same answer as long as the mod list stays the same.
        return ModList.get().isLoaded("create");
    }

    @Override
    public void registerCategories(IRecipeCategoryRegistration r) {
        if (create()) ArcaneSpoutingJei.categories(r);
    }

    @Override
    public void registerRecipeCatalysts(IRecipeCatalystRegistration r) {
        if (create()) ArcaneSpoutingJei.catalysts(r);
    }

    @Override
    public void registerRecipes(IRecipeRegistration r) {
        if (create()) ArcaneSpoutingJei.registerRecipes(r);
    }

    @Override
    public void onRuntimeAvailable(IJeiRuntime r) {
        if (create()) ArcaneSpoutingJei.runtime(r);
    }

    @Override
    public void onRuntimeUnavailable() {
        // The same check as onRuntimeAvailable, so close runs only where runtime could have run.
        if (create()) ArcaneSpoutingJei.close();
    }
    @Override
    public void registerExtraIngredients(IExtraIngredientRegistration registration) {
        // This runs whether or not Create is loaded, unlike the hooks above.
        registration.addExtraIngredients(ForgeTypes.FLUID_STACK,
                List.of(new FluidStack(TCFluids.DEATH.get(), 1000)));
    }
}
