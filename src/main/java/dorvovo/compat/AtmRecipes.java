/*
 * Patches shaped recipes whose result is the dragon soul item, replacing every dragon-scale
 * ingredient slot with the thaumaturge certificate item. Each call to apply first writes back the
 * originals recorded in CHANGED and clears it, so repeated calls never stack replacements and a
 * disabled feature leaves recipes unpatched. New patching only happens when the config is loaded,
 * the ATM certificate group is enabled, and both the certificate item and its recipe exist.
 */
package dorvovo.compat;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.core.NonNullList;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.ShapedRecipe;
import net.minecraftforge.registries.ForgeRegistries;

import dorvovo.RevivalFeatures;

public final class AtmRecipes {
    private static final ResourceLocation SOUL = new ResourceLocation("allthetweaks", "dragon_soul");
    private static final ResourceLocation FRAGMENT = new ResourceLocation("mysticalagradditions", "dragon_scale");
    // Original ingredients of patched recipes, put back before each new pass
    private static final Map<ShapedRecipe, Map<Integer, Ingredient>> CHANGED = new WeakHashMap<>();

    public static void apply(RecipeManager manager, RegistryAccess registries) {
        // Restoring happens before the feature checks, so turning the group off still reverts the
        // previous pass.
        CHANGED.forEach((recipe, slots) -> slots.forEach((slot, ingredient) -> recipe.m_7527_().set(slot, ingredient)));
        CHANGED.clear();
        if (!RevivalFeatures.CONFIG.loaded() || !RevivalFeatures.Group.ATM_CERTIFICATE.enabled())
            return;
        Item certificate = ForgeRegistries.ITEMS.getValue(new ResourceLocation("dorvovo", "thaumaturge_certificate"));
        if (certificate == null || manager.m_44043_(new ResourceLocation("dorvovo:atm/thaumaturge_certificate")).isEmpty())
            return;
        for (Recipe<?> untyped : manager.m_44051_()) {
            if (!(untyped instanceof ShapedRecipe recipe) || !SOUL.equals(ForgeRegistries.ITEMS.getKey(recipe.m_8043_(registries).m_41720_())))
                continue;
            NonNullList<Ingredient> ingredients = recipe.m_7527_();
            for (int index = 0; index < ingredients.size(); index++) {
                ItemStack[] items = ingredients.get(index).m_43908_();
                // A slot qualifies only when it lists at least one stack and each listed stack is
                // the dragon scale; empty slots and mixed ingredients are left alone.
                if (items.length == 0 || !Arrays.stream(items).allMatch(stack -> FRAGMENT.equals(ForgeRegistries.ITEMS.getKey(stack.m_41720_()))))
                    continue;
                // The original is recorded before it is overwritten, one map per recipe keyed by
                // slot index, so the next pass can put it back.
                CHANGED.computeIfAbsent(recipe, key -> new HashMap<>()).put(index, ingredients.get(index));
                ingredients.set(index, Ingredient.m_43929_(certificate));
            }
        }
    }
}
