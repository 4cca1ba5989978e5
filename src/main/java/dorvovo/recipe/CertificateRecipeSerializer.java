/*
 * Reads certificate infusion recipes by rewriting their JSON through expand before the inherited
 * InfusionRecipe serializer parses it.
 */
package dorvovo.recipe;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.fml.ModList;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.TCAspects;
import tc4revival.content.InfusionRecipe;

public final class CertificateRecipeSerializer extends InfusionRecipe.Serializer {
    // Fills in every aspect and adds the optional components of loaded mods
    public static JsonObject expand(JsonObject root) {
        // Works on a deep copy, so the JSON passed in is never modified.
        JsonObject copy = root.deepCopy();

        JsonObject aspects = new JsonObject();
        // Any aspects given in the recipe are replaced. Each catalog aspect gets 640 if it is
        // primal, otherwise 64.
        for (Aspect aspect : TCAspects.catalog().all()) {
            aspects.addProperty(aspect.tag(), aspect.isPrimal() ? 640 : 64);
        }

        copy.add("aspects", aspects);

        if (copy.has("optional_components")) {
            for (JsonElement element : copy.getAsJsonArray("optional_components")) {
                JsonObject entry = element.getAsJsonObject();
                // An optional component is appended only when its mod id is loaded. This requires
                // the recipe to have a components array and a mod and component on each entry.
                if (ModList.get().isLoaded(entry.get("mod").getAsString())) {
                    copy.getAsJsonArray("components").add(entry.get("component").deepCopy());
                }
            }
            // The optional list is removed, so the base serializer only sees components.
            copy.remove("optional_components");
        }

        return copy;
    }

    @Override
    public InfusionRecipe m_6729_(ResourceLocation id, JsonObject root) {
        // Every load goes through expand, so aspect amounts follow the catalog and the loaded mods
        // at parse time.
        return super.m_6729_(id, expand(root));
    }
}
