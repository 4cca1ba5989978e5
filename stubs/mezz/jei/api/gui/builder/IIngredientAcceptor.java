// Stand-in for JEI: mezz.jei.api.gui.builder.IIngredientAcceptor, only what dorvovo calls.
package mezz.jei.api.gui.builder;

import java.util.List;
import java.util.Optional;
import mezz.jei.api.ingredients.IIngredientType;
import mezz.jei.api.ingredients.ITypedIngredient;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;

public interface IIngredientAcceptor<THIS extends IIngredientAcceptor<THIS>> {
    <I> THIS addIngredients(IIngredientType<I> type, List<I> ingredients);
    <I> THIS addIngredient(IIngredientType<I> type, I ingredient);
    THIS addIngredients(Ingredient ingredient);
    THIS addItemStacks(List<ItemStack> stacks);
    THIS addItemStack(ItemStack stack);
    THIS addOptionalTypedIngredients(List<Optional<ITypedIngredient<?>>> ingredients);
}
