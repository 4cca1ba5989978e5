/*
 * Loads the "formulas" object from a bundled JSON resource once, when the class is initialised,
 * into an unmodifiable map from item id to formula text. formula returns null for any item not
 * listed. If the resource is absent the map is simply empty; an IOException is rethrown unchecked
 * and so fails class initialisation.
 */
package dorvovo.compat;

import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class ChemicalFormulas {
    private static final Map<ResourceLocation, String> FORMULAS = load();

    private static Map<ResourceLocation, String> load() {
        var output = new HashMap<ResourceLocation, String>();
        try (var stream = ChemicalFormulas.class.getResourceAsStream("/data/dorvovo/chemical_formulas/thaumcraft.json")) {
            if (stream != null)
                try (var reader = new InputStreamReader(stream, StandardCharsets.UTF_8)) {
                    JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("formulas")
                            .entrySet().forEach(entry -> output.put(new ResourceLocation(entry.getKey()), entry.getValue().getAsString()));
                }
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
        return Map.copyOf(output);
    }

    public static String formula(ResourceLocation item) {
        return FORMULAS.get(item);
    }
}
