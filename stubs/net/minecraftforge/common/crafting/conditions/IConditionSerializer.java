// Stand-in for Forge 1.20.1: net.minecraftforge.common.crafting.conditions.IConditionSerializer, only what dorvovo calls.
package net.minecraftforge.common.crafting.conditions;

import com.google.gson.JsonObject;
import net.minecraft.resources.ResourceLocation;

public interface IConditionSerializer<T extends ICondition> {
    void write(JsonObject json, T value);
    T read(JsonObject json);
    ResourceLocation getID();
    default JsonObject getJson(T value) { JsonObject json = new JsonObject(); write(json, value); json.addProperty("type", value.getID().toString()); return json; }
}
