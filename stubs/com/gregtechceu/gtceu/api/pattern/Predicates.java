// Stand-in for GregTech CEu: com.gregtechceu.gtceu.api.pattern.Predicates, only what dorvovo calls.
package com.gregtechceu.gtceu.api.pattern;

import com.gregtechceu.gtceu.api.machine.multiblock.PartAbility;
import com.gregtechceu.gtceu.api.recipe.GTRecipeType;
import net.minecraft.world.level.block.Block;

public class Predicates {
    public static TraceabilityPredicate controller(TraceabilityPredicate predicate) { return predicate; }
    /**
     * These factories ignore their arguments and return a blank predicate, while GregTech CEu's
     * predicates match the given blocks or part abilities.
     */
    public static TraceabilityPredicate blocks(Block... blocks) { return new TraceabilityPredicate(); }
    public static TraceabilityPredicate abilities(PartAbility... abilities) { return new TraceabilityPredicate(); }
    public static TraceabilityPredicate ability(PartAbility ability, int... tiers) { return new TraceabilityPredicate(); }
    public static TraceabilityPredicate autoAbilities(GTRecipeType[] recipeType, boolean checkEnergyIn, boolean checkEnergyOut, boolean checkItemIn, boolean checkItemOut, boolean checkFluidIn, boolean checkFluidOut) { return new TraceabilityPredicate(); }
    public static TraceabilityPredicate autoAbilities(boolean checkMaintenance, boolean checkMuffler, boolean checkParallel) { return new TraceabilityPredicate(); }
}
