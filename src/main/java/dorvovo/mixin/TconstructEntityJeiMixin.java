/*
 * Changes how two Tinkers' Construct JEI recipe categories fill item slots in setRecipe, so that a
 * null or m_41619_ entry in an item list becomes an empty optional entry at that spot in the
 * order. The mixin is @Pseudo and both redirects use require = 0, so a target class that is absent
 * or a call site that is not found is not an error. Both redirects end in
 * omniverse$preserveIngredientSlots, which walks the list one entry at a time.
 */
package dorvovo.mixin;

import java.util.List;
import java.util.Optional;

import mezz.jei.api.constants.VanillaTypes;
import mezz.jei.api.gui.builder.IIngredientAcceptor;
import mezz.jei.api.ingredients.IIngredientType;

import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Pseudo
@Mixin(targets = {
        "slimeknights.tconstruct.plugin.jei.entity.EntityMeltingRecipeCategory",
        "slimeknights.tconstruct.plugin.jei.entity.SeveringCategory"
}, remap = false)
public abstract class TconstructEntityJeiMixin {
    @Redirect(
            method = "setRecipe",
            at = @At(value = "INVOKE",
                    target = "Lmezz/jei/api/gui/builder/IIngredientAcceptor;addItemStacks(Ljava/util/List;)Lmezz/jei/api/gui/builder/IIngredientAcceptor;"),
            remap = false,
            require = 0
    )
    private IIngredientAcceptor<?> omniverse$preserveEmptyEggs(IIngredientAcceptor<?> acceptor,
                                                               List<ItemStack> ingredients) {
        // Plain item lists take the same per-entry path as typed lists by passing
        // VanillaTypes.ITEM_STACK as their type.
        return omniverse$preserveIngredientSlots(acceptor, VanillaTypes.ITEM_STACK, ingredients);
    }

    @Redirect(
            method = "setRecipe",
            at = @At(value = "INVOKE",
                    target = "Lmezz/jei/api/gui/builder/IIngredientAcceptor;addIngredients(Lmezz/jei/api/ingredients/IIngredientType;Ljava/util/List;)Lmezz/jei/api/gui/builder/IIngredientAcceptor;"),
            remap = false,
            require = 0
    )
    private <T> IIngredientAcceptor<?> omniverse$preserveIngredientSlots(IIngredientAcceptor<?> acceptor,
                                                                        IIngredientType<T> type,
                                                                        List<T> ingredients) {
        // Non-item types go to the original call unchanged, so the ItemStack cast below is only
        // reached for item stacks.
        if (type != VanillaTypes.ITEM_STACK) {
            return acceptor.addIngredients(type, ingredients);
        }
        // Empty stacks keep their position as an empty optional slot entry
        for (T ingredient : ingredients) {
            // Null is tested first so the cast and m_41619_ never run on it. Example: the list [A,
            // null, B] adds A, then an empty optional entry, then B, keeping three positions.
            if (ingredient == null || ((ItemStack) ingredient).m_41619_()) {
                acceptor.addOptionalTypedIngredients(List.of(Optional.empty()));
            } else {
                acceptor.addIngredient(type, ingredient);
            }
        }
        // Returns the acceptor itself, so the caller gets an IIngredientAcceptor back just as it
        // would from the replaced call.
        return acceptor;
    }
}
