/*
 * Adds an extremely primordial pearl ingredient to Avaritia's infinity catalyst recipe while the
 * AVARITIA_CATALYST group is enabled, and takes it back out when disabled, once per call of
 * omniverse$applyFeatures. The added Ingredient is kept in a field so removal targets that object
 * and leaves alone any pearl-matching ingredient the recipe supplied itself. When the list
 * changes, this recipe's entry in INGREDIENTS_LOADED is removed.
 */
package dorvovo.mixin;

import committee.nova.mods.avaritia.common.crafting.recipe.InfinityCatalystCraftRecipe;

import net.minecraft.core.NonNullList;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraftforge.registries.ForgeRegistries;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;

import dorvovo.RevivalFeatures;
import dorvovo.compat.FeatureRecipeMutation;

/** Adds one exact Pearl to Avaritia's catalyst ingredient set on each reload
 * when enabled, and removes only that exact added stack when disabled. */
@Mixin(targets = "committee.nova.mods.avaritia.common.crafting.recipe.InfinityCatalystCraftRecipe", remap = false)
public abstract class AvaritiaCatalystMixin implements FeatureRecipeMutation {
    @Shadow
    @Final
    private NonNullList<Ingredient> originalInputs;

    /**
     * Null while nothing added by this mixin is in the list; set only together with an add.
     */
    @Unique
    private Ingredient omniverse$addedPearl;

    @Override
    public void omniverse$applyFeatures() {
        boolean enabled = RevivalFeatures.Group.AVARITIA_CATALYST.enabled();
        boolean changed = false;
        // Removal runs before the item lookup, so disabling takes the pearl out even when the item
        // is not registered.
        if (!enabled && this.omniverse$addedPearl != null) {
            changed = this.originalInputs.remove(this.omniverse$addedPearl);
            this.omniverse$addedPearl = null;
        }

        Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation("dorvovo", "extremely_primordial_pearl"));
        if (item == null)
            return;
        ItemStack pearl = new ItemStack(item);
        // Skips adding when any ingredient already accepts the pearl, so repeated reloads with the
        // feature on do not stack duplicates, and a recipe that already lists the pearl gets no
        // tracked addition.
        if (enabled && this.originalInputs.stream().noneMatch(ingredient -> ingredient.test(pearl))) {
            this.omniverse$addedPearl = Ingredient.m_43927_(pearl);
            this.originalInputs.add(this.omniverse$addedPearl);
            changed = true;
        }
        // Only a real change drops the entry, so unchanged reloads keep Avaritia's loaded state
        // for this recipe.
        if (changed)
            InfinityCatalystCraftRecipe.INGREDIENTS_LOADED.removeBoolean(this);
    }
}
