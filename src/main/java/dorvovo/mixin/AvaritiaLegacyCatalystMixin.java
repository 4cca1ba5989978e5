/*
 * Performs the same tracked add and remove of a single pearl ingredient on the catalyst recipe,
 * but on a public inputs list, with the feature group deciding the direction on each
 * omniverse$applyFeatures call.
 */
package dorvovo.mixin;

import net.minecraft.core.NonNullList;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraftforge.registries.ForgeRegistries;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;

import dorvovo.RevivalFeatures;
import dorvovo.compat.FeatureRecipeMutation;

/** The same Pearl ingredient change for Avaritia versions whose catalyst
 * recipe keeps its ingredients in a public inputs list. */
@Mixin(targets = "committee.nova.mods.avaritia.common.crafting.recipe.InfinityCatalystCraftRecipe", remap = false)
public abstract class AvaritiaLegacyCatalystMixin implements FeatureRecipeMutation {
    @Shadow
    public NonNullList<Ingredient> inputs;

    /**
     * Holds the exact Ingredient this mixin added, or null when none is in the list, so removal
     * leaves other pearl-matching ingredients in place.
     */
    @Unique
    private Ingredient omniverse$addedPearl;

    @Override
    public void omniverse$applyFeatures() {
        boolean enabled = RevivalFeatures.Group.AVARITIA_CATALYST.enabled();
        boolean changed = false;
        if (!enabled && this.omniverse$addedPearl != null) {
            // The field is cleared whether or not remove found the ingredient, so a later enable
            // can add a fresh one.
            changed = this.inputs.remove(this.omniverse$addedPearl);
            this.omniverse$addedPearl = null;
        }

        Item item = ForgeRegistries.ITEMS.getValue(
                new ResourceLocation("dorvovo", "extremely_primordial_pearl"));
        // Returns without adding when the item is not registered; any pending removal above has
        // already happened.
        if (item == null)
            return;
        ItemStack pearl = new ItemStack(item);
        // Adds only when no ingredient already accepts the pearl, so repeated reloads with the
        // feature on keep a single copy.
        if (enabled && this.inputs.stream().noneMatch(ingredient -> ingredient.test(pearl))) {
            this.omniverse$addedPearl = Ingredient.m_43927_(pearl);
            this.inputs.add(this.omniverse$addedPearl);
            changed = true;
        }
    }
}
