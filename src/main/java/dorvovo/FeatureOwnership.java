/*
 * Loads the bundled migrated-ownership JSON once, at class initialisation. It answers which group
 * owns a key within a kind section ("items", "research" or "recipes"). A key counts as migrated
 * exactly when it has an entry.
 */
package dorvovo;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public final class FeatureOwnership {
  private static final JsonObject DATA;

  static {
    try (InputStream in = FeatureOwnership.class.getResourceAsStream("/dorvovo/migrated-ownership.json")) {
      // A missing resource aborts class initialisation, so every later use of this class fails
      // rather than treating all keys as unmigrated.
      if (in == null) throw new IllegalStateException("Missing ownership data");
      DATA = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
    } catch (IOException e) { throw new ExceptionInInitializerError(e); }
  }

  public static String group(String kind, String key) {
    // The kind section must exist in the file; an absent section gives null and throws here.
    JsonElement row = DATA.getAsJsonObject(kind).get(key);
    // An absent key yields null. A present value must be a JSON string, or getAsString throws.
    return row == null ? null : row.getAsString();
  }

  public static boolean migratedItem(String key) { return group("items", key) != null; }
  public static boolean migratedResearch(String key) { return group("research", key) != null; }
  public static boolean migratedRecipe(String key) { return group("recipes", key) != null; }
}
