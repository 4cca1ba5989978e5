/*
 * At the start of ResearchPageAdditions.apply, replaces the research JSON's categories, pages and
 * recipes arrays. Each replacement is the array that CollaborationResearch.apply returns for a
 * matching section name, with ModList's isLoaded passed in as the mod check. The original apply
 * then runs on the rewritten object.
 */
package dorvovo.mixin;

import com.google.gson.JsonObject;

import net.minecraftforge.fml.ModList;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import tc4revival.research.ResearchPageAdditions;

import dorvovo.research.CollaborationResearch;

@Mixin(value = ResearchPageAdditions.class, remap = false)
public abstract class CollaborationResearchMixin {
    @Inject(method = "apply", at = @At("HEAD"), remap = false)
    private static void omniverse$research(JsonObject research, CallbackInfoReturnable<JsonObject> result) {
        // Each section is written back onto the same JsonObject with add, which replaces the
        // earlier array, so the rest of apply reads the rewritten arrays.
        research.add("categories", CollaborationResearch.apply("research_catalog",
                research.getAsJsonArray("categories"), ModList.get()::isLoaded));
        research.add("pages", CollaborationResearch.apply("research_pages",
                research.getAsJsonArray("pages"), ModList.get()::isLoaded));
        research.add("recipes", CollaborationResearch.apply("research_page_recipes",
                research.getAsJsonArray("recipes"), ModList.get()::isLoaded));
    }
}
