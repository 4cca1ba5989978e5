// Stand-in for Productive Bees: cy.jdkdigital.productivebees.common.recipe.BeeBreedingRecipe, only what dorvovo calls.
package cy.jdkdigital.productivebees.common.recipe;

import java.util.function.Supplier;
import net.minecraft.resources.ResourceLocation;

public class BeeBreedingRecipe {
    public final Supplier<BeeIngredient> offspring;

    public BeeBreedingRecipe(Supplier<BeeIngredient> offspring) {
        this.offspring = offspring;
    }

    public record BeeIngredient(ResourceLocation type) {
        public ResourceLocation getBeeType() { return type; }
    }
}
