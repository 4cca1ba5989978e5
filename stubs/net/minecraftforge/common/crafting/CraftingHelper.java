// Stand-in for Forge 1.20.1: net.minecraftforge.common.crafting.CraftingHelper, only what dorvovo calls.
package net.minecraftforge.common.crafting;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.crafting.conditions.ICondition;
import net.minecraftforge.common.crafting.conditions.IConditionSerializer;

public class CraftingHelper {
    private static final Map<ResourceLocation, IConditionSerializer<?>> conditions = new HashMap<>();
    public static <T extends ICondition> IConditionSerializer<T> register(IConditionSerializer<T> serializer) {
        ResourceLocation key = serializer.getID();
        if (conditions.containsKey(key)) throw new IllegalStateException("Duplicate recipe condition serializer: " + key);
        conditions.put(key, serializer);
        return serializer;
    }
    public static Map<ResourceLocation, IConditionSerializer<?>> getConditions() { return Collections.unmodifiableMap(conditions); }

    /** Whether every condition in the array holds; Forge's own forge:mod_loaded is built in. */
    public static boolean processConditions(com.google.gson.JsonArray array, net.minecraftforge.common.crafting.conditions.ICondition.IContext context) {
        for (var element : array) {
            var json = element.getAsJsonObject();
            ResourceLocation type = new ResourceLocation(json.get("type").getAsString());
            if (type.equals(new ResourceLocation("forge", "mod_loaded"))) {
                if (!net.minecraftforge.fml.ModList.get().isLoaded(json.get("modid").getAsString())) return false;
                continue;
            }
            // Forge's other conditions, such as forge:not or forge:and, are not built in here, so
            // they throw unless registered; Forge ships them.
            IConditionSerializer<?> serializer = conditions.get(type);
            if (serializer == null) throw new com.google.gson.JsonSyntaxException("unknown condition " + type);
            if (!serializer.read(json).test(context)) return false;
        }
        return true;
    }
}
