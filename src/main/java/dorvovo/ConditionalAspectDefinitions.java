/*
 * Builds a new array holding deep copies of the aspect-definition rows whose mod requirements pass
 * the loaded predicate, so the input array is never modified.
 */
package dorvovo;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.function.Predicate;

public final class ConditionalAspectDefinitions {
  private ConditionalAspectDefinitions() {}

  public static JsonArray filter(JsonArray definitions, Predicate<String> loaded) {
    JsonArray result = new JsonArray();
    for (JsonElement element : definitions) {
      // Each element must be an object with a string "tag"; otherwise Gson throws.
      JsonObject row = element.getAsJsonObject();
      boolean enabled = true;
      // Only this mod's own tags are subject to mod requirements.
      if (row.get("tag").getAsString().startsWith("dorvovo:")) {
        // Every listed mod must pass. For example, ["a","b"] with only "a" loaded drops the row,
        // while an empty list keeps it.
        if (row.has("required_mods")) for (JsonElement mod : row.getAsJsonArray("required_mods")) enabled &= loaded.test(mod.getAsString());
        // At least one listed mod must pass, so an empty required_any_mods array always drops the
        // row.
        if (row.has("required_any_mods")) {
          boolean any = false;
          for (JsonElement mod : row.getAsJsonArray("required_any_mods")) any |= loaded.test(mod.getAsString());
          enabled &= any;
        }
      }
      if (enabled) result.add(element.deepCopy());
    }
    return result;
  }
}
