// Stand-in for GregTech CEu: com.gregtechceu.gtceu.common.data.GTRecipeTypes, only what dorvovo calls.
package com.gregtechceu.gtceu.common.data;

import com.gregtechceu.gtceu.GTCEu;
import com.gregtechceu.gtceu.api.recipe.GTRecipeType;

public class GTRecipeTypes {
    /**
     * None of these types is registered or given input and output limits here, as GregTech does
     * for each.
     */
    public static final GTRecipeType MACERATOR_RECIPES = new GTRecipeType(GTCEu.id("macerator"), "electric");
    public static final GTRecipeType EXTRACTOR_RECIPES = new GTRecipeType(GTCEu.id("extractor"), "electric");
    public static final GTRecipeType CENTRIFUGE_RECIPES = new GTRecipeType(GTCEu.id("centrifuge"), "electric");
    public static final GTRecipeType MIXER_RECIPES = new GTRecipeType(GTCEu.id("mixer"), "electric");
    public static final GTRecipeType CHEMICAL_BATH_RECIPES = new GTRecipeType(GTCEu.id("chemical_bath"), "electric");
    public static final GTRecipeType ASSEMBLER_RECIPES = new GTRecipeType(GTCEu.id("assembler"), "electric");
    public static final GTRecipeType FLUID_SOLIDFICATION_RECIPES = new GTRecipeType(GTCEu.id("fluid_solidifier"), "electric");
}
