/*
 * Prepares research JSON for one data folder by returning filtered deep copies of its entries.
 * Each entry, and each catalog child, must pass enabled, which checks the omniverse_requires_any,
 * omniverse_items and omniverse_requires gates. For recipe-page entries that pass, the certificate
 * is expanded into data.aspects and data.ingredients.elements; for catalog entries, the research
 * list is filtered. apply chains filter, then the enchantment page generator and, for the catalog
 * folder only, the layout pass.
 */
package dorvovo.research;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.function.Predicate;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

import dorvovo.compat.AvaritiaRecipes;
import dorvovo.recipe.CertificateRecipeSerializer;

public final class CollaborationResearch {
	public static final String CATEGORY = "DORVOVO";

	private CollaborationResearch() {
	}

	/**
	 * Entries leave in input order and a disabled entry is dropped entirely; folder only decides
	 * which extra rewrites run.
	 */
	public static JsonArray filter(String folder, JsonArray input, Predicate<String> ready) {
		JsonArray output = new JsonArray();
		for (JsonElement item : input) {
			// Only the copy is edited and trimmed, so the caller's input array stays as it was,
			// including nested catalog children rewritten below.
			JsonObject entry = item.getAsJsonObject().deepCopy();
			if (!enabled(entry, ready)) continue;
			if (entry.has("omniverse_requires_any")) AvaritiaRecipes.resolveDisplayItems(entry);
			if (folder.equals("research_page_recipes") && entry.has("omniverse_certificate")) {
				JsonObject certificate = CertificateRecipeSerializer.expand(entry.getAsJsonObject("omniverse_certificate"));
				// Expects the entry to already hold a data object with an ingredients object
				// inside; both are written into, not created.
				JsonObject data = entry.getAsJsonObject("data");
				JsonArray aspects = new JsonArray();
				// Turns the certificate's aspects object into a list, so {"x": 5} becomes
				// [{"aspect": "x", "amount": 5}], in the object's own entry order.
				certificate.getAsJsonObject("aspects").entrySet().forEach(value -> {
					JsonObject aspect = new JsonObject();
					aspect.addProperty("aspect", value.getKey());
					aspect.add("amount", value.getValue());
					aspects.add(aspect);
				});
				data.add("aspects", aspects);
				JsonArray elements = new JsonArray();
				for (JsonElement ingredient : certificate.getAsJsonArray("components")) {
					JsonObject element = new JsonObject();
					element.addProperty("kind", "stack");
					JsonObject stack = ingredient.getAsJsonObject().getAsJsonObject("ingredient").deepCopy();
					// Every component becomes one stack of count 1, overwriting any count the
					// ingredient carried.
					stack.addProperty("count", 1);
					element.add("stack", stack);
					elements.add(element);
				}
				data.getAsJsonObject("ingredients").add("elements", elements);
				// Dropped once its contents are copied into data, so the output carries only the
				// expanded form.
				entry.remove("omniverse_certificate");
			}
			if (folder.equals("research_catalog")) {
				JsonArray research = new JsonArray();
				for (JsonElement value : entry.getAsJsonArray("research")) {
					JsonObject child = value.getAsJsonObject();
					// Children pass through the same gates as top-level entries, and the kept
					// children stay in their order.
					if (!enabled(child, ready)) continue;
					// Without thaumicfutures ready, CONVENIENTTUBES loses its ALCHEMICALBRASS
					// parent while its other parents keep their order.
					if (child.get("key").getAsString().equals("CONVENIENTTUBES") && !ready.test("thaumicfutures")) {
						JsonArray parents = new JsonArray();
						for (JsonElement parent : child.getAsJsonArray("parents"))
							if (!parent.getAsString().equals("ALCHEMICALBRASS")) parents.add(parent);
						child.add("parents", parents);
					}
					research.add(child);
				}
				entry.add("research", research);
			}
			output.add(entry);
		}
		return output;
	}

	/**
	 * Filtering runs first so the enchantment pages are appended to the already filtered
	 * categories, and the catalog is laid out from the research that remains.
	 */
	public static JsonArray apply(String folder, JsonArray input, Predicate<String> ready) {
		JsonArray filtered = filter(folder, input, ready);
		UniversalEnchantments.research(folder, filtered);
		if (folder.equals("research_catalog")) ResearchLayout.apply(filtered);
		return filtered;
	}

	/**
	 * All three gates must pass, and an absent field passes its gate. An empty
	 * omniverse_requires_any array fails because nothing sets any, while an empty
	 * omniverse_requires passes. Every mod in requires_any is tested, since |= does not stop
	 * early, and each listed item id must exist in the item registry.
	 */
	private static boolean enabled(JsonObject entry, Predicate<String> ready) {
		if (entry.has("omniverse_requires_any")) {
			boolean any = false;
			for (JsonElement mod : entry.getAsJsonArray("omniverse_requires_any")) any |= ready.test(mod.getAsString());
			if (!any) return false;
		}
		if (entry.has("omniverse_items")) {
			for (JsonElement item : entry.getAsJsonArray("omniverse_items"))
				if (!ForgeRegistries.ITEMS.containsKey(new ResourceLocation(item.getAsString()))) return false;
		}
		if (!entry.has("omniverse_requires")) return true;
		for (JsonElement mod : entry.getAsJsonArray("omniverse_requires"))
			if (!ready.test(mod.getAsString())) return false;
		return true;
	}
}
