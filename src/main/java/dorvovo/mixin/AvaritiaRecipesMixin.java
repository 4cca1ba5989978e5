/*
 * Before the recipe manager parses anything, it passes the raw recipe JSON map to
 * AvaritiaRecipes.rewrite and carries on with whatever map comes back. The readable name and the
 * mapped name are both listed, so the injection matches either naming.
 */
package dorvovo.mixin;

import com.google.gson.JsonElement;

import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.RecipeManager;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

import dorvovo.compat.AvaritiaRecipes;

/** Turns the infinity wand template into the recipe of whichever extreme crafting mod is installed. */
@Mixin(value = RecipeManager.class, remap = false)
public abstract class AvaritiaRecipesMixin {
    /**
     * argsOnly limits the target to the map parameter, and at HEAD the returned map is the one the
     * rest of apply reads.
     */
    @ModifyVariable(method = {"apply(Ljava/util/Map;Lnet/minecraft/server/packs/resources/ResourceManager;Lnet/minecraft/util/profiling/ProfilerFiller;)V", "m_5787_(Ljava/util/Map;Lnet/minecraft/server/packs/resources/ResourceManager;Lnet/minecraft/util/profiling/ProfilerFiller;)V"}, at = @At("HEAD"), argsOnly = true, remap = false)
    private Map<ResourceLocation, JsonElement> omniverse$avaritiaWand(Map<ResourceLocation, JsonElement> recipes) {
        return AvaritiaRecipes.rewrite(recipes);
    }
}
