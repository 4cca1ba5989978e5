/*
 * Shuts off Productive Bees behaviour for dorvovo: bee types while the PRODUCTIVE_BEES feature
 * group is off. Such bees produce nothing, and natural breeding that involves one yields no
 * offspring. Machine breeding recipes are emptied when either input is a disabled bee, and recipes
 * whose offspring is disabled are removed. When the group is enabled, every hook leaves the result
 * of the original helper method untouched.
 */
package dorvovo.mixin;

import cy.jdkdigital.productivebees.common.entity.bee.ConfigurableBee;
import cy.jdkdigital.productivebees.common.recipe.BeeBreedingRecipe;
import cy.jdkdigital.productivebees.util.BeeHelper;

import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.animal.Bee;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import dorvovo.RevivalFeatures;
import dorvovo.compat.ProductiveFeatureRules;

@Mixin(targets = "cy.jdkdigital.productivebees.util.BeeHelper", remap = false)
public abstract class ProductiveFeatureProductionMixin {
    @Unique
    private static boolean omniverse$disabled(Entity entity) {
        // Only ConfigurableBee instances with a dorvovo: type count. Vanilla bees, other entities
        // and null all fail the instanceof test and are never disabled.
        return entity instanceof ConfigurableBee bee &&
                (bee.getBeeType().startsWith("dorvovo:") &&
                        !RevivalFeatures.Group.PRODUCTIVE_BEES.enabled());
    }

    @Inject(method = "getBeeProduce", at = @At("HEAD"), cancellable = true, remap = false)
    private static void omniverse$production(Level level, Bee bee, boolean gift, double mutation,
                                             CallbackInfoReturnable<List<ItemStack>> ci) {
        // A disabled bee produces an empty list, so none of its normal produce is generated.
        if (omniverse$disabled(bee))
            ci.setReturnValue(List.of());
    }

    /**
     * This runs at RETURN so the offspring can be checked too. If either parent or the result is
     * disabled, the breeding result becomes null. A null result fails the instanceof test and is
     * not itself disabled.
     */
    @Inject(method = "getBreedingResult", at = @At("RETURN"), cancellable = true, remap = false)
    private static void omniverse$breeding(Bee parent1, AgeableMob parent2, ServerLevel level,
                                           CallbackInfoReturnable<Entity> ci) {
        if (omniverse$disabled(parent1) || omniverse$disabled(parent2) ||
                omniverse$disabled(ci.getReturnValue()))
            ci.setReturnValue(null);
    }

    @Inject(method = "getBreedingRecipes(Lcy/jdkdigital/productivebees/util/BeeHelper$IdentifierInventory;Lnet/minecraft/server/level/ServerLevel;)Ljava/util/List;",
            at = @At("RETURN"), cancellable = true, remap = false)
    private static void omniverse$machineRecipes(BeeHelper.IdentifierInventory inventory, ServerLevel level,
                                                 CallbackInfoReturnable<List<BeeBreedingRecipe>> ci) {
        if (RevivalFeatures.Group.PRODUCTIVE_BEES.enabled())
            return;
        // If either identifier slot, 0 or 1, names a disabled bee, no recipe is offered.
        // Otherwise, only recipes whose offspring bee type is disabled are dropped. For example, a
        // recipe whose offspring has a dorvovo: type is removed, while one with no offspring
        // supplier, or one whose supplier yields null, is kept.
        if (ProductiveFeatureRules.disabled(inventory.getIdentifier(0)) ||
                ProductiveFeatureRules.disabled(inventory.getIdentifier(1)))
            ci.setReturnValue(List.of());
        else ci.setReturnValue(ci.getReturnValue().stream().filter(recipe ->
                        recipe.offspring == null || recipe.offspring.get() == null ||
                                !ProductiveFeatureRules.disabled(recipe.offspring.get().getBeeType().toString()))
                .toList());
    }
}
