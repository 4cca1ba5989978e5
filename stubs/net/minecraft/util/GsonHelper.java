// Stand-in for Minecraft 1.20.1: net.minecraft.util.GsonHelper, only what dorvovo calls.
package net.minecraft.util;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

public class GsonHelper {
    public static String m_13851_(JsonObject json, String key, String fallback) { JsonElement e = json.get(key); if (e == null) return fallback; if (!e.isJsonPrimitive()) throw new JsonSyntaxException("Expected " + key + " to be a string"); return e.getAsString(); }
    public static int m_13824_(JsonObject json, String key, int fallback) { JsonElement e = json.get(key); if (e == null) return fallback; if (!e.isJsonPrimitive() || !e.getAsJsonPrimitive().isNumber()) throw new JsonSyntaxException("Expected " + key + " to be a Int"); return e.getAsInt(); }
    public static JsonObject m_13930_(JsonObject json, String key) { JsonElement e = json.get(key); if (e == null) throw new JsonSyntaxException("Missing " + key + ", expected to find a JsonObject"); if (!e.isJsonObject()) throw new JsonSyntaxException("Expected " + key + " to be a JsonObject"); return e.getAsJsonObject(); }
}
