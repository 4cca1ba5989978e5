/*
 * Filters the recipe JSON map at the start of the recipe manager's apply, before any recipe is
 * parsed. A recipe is dropped only when it is in the create namespace, its path ends in
 * _compat_ic2, and its string result names an ic2 item that is absent from the item registry. All
 * other entries pass through unchanged.
 */
package dorvovo.mixin;

import com.google.gson.JsonElement;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraftforge.registries.ForgeRegistries;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

/** Prevents Create's optional IC2 bridge recipes from existing without their source mod's output item. */
@Mixin(value = RecipeManager.class, remap = false)
public abstract class CreateIc2RecipesMixin {
    @ModifyVariable(method = {"apply(Ljava/util/Map;Lnet/minecraft/server/packs/resources/ResourceManager;Lnet/minecraft/util/profiling/ProfilerFiller;)V", "m_5787_(Ljava/util/Map;Lnet/minecraft/server/packs/resources/ResourceManager;Lnet/minecraft/util/profiling/ProfilerFiller;)V"}, at = @At("HEAD"), argsOnly = true, remap = false)
    private Map<ResourceLocation, JsonElement> omniverse$availableIc2Metals(
        Map<ResourceLocation, JsonElement> recipes) {
        // The copy is made lazily, so when nothing is removed the caller's own map is returned and
        // nothing is allocated.
        Map<ResourceLocation, JsonElement> result = null;
        for (var entry : recipes.entrySet()) {
            var id = entry.getKey();
            if (!id.m_135827_().equals("create") || !id.m_135815_().endsWith("_compat_ic2")
                || !entry.getValue().isJsonObject()) continue;
            var output = entry.getValue().getAsJsonObject().get("result");
            // Results given as objects or arrays rather than plain strings are left alone, and so
            // is a missing result.
            if (output == null || !output.isJsonPrimitive() || !output.getAsJsonPrimitive().isString()) continue;
            var item = ResourceLocation.m_135820_(output.getAsString());
            // Null ids, ids outside the ic2 namespace and ic2 items that are registered all keep
            // their recipe.
            if (item == null || !item.m_135827_().equals("ic2") || ForgeRegistries.ITEMS.containsKey(item)) continue;
            // Removals go into a LinkedHashMap copy, so the map being iterated is never modified
            // and the remaining entries keep their order.
            if (result == null) result = new LinkedHashMap<>(recipes);
            result.remove(id);
        }
        return result == null ? recipes : result;
    }
}
