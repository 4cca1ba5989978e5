// Stand-in for the Thaumcraft 4 port's API: thaumcraft.api.resources.ExternalResourceConverters, only what dorvovo calls.
package thaumcraft.api.resources;

import java.util.*;
import java.util.function.Consumer;
import net.minecraft.resources.ResourceLocation;

public class ExternalResourceConverters {
    private static final Map<ResourceLocation, Consumer<Map<String, byte[]>>> CONVERTERS = new LinkedHashMap<>();
    public static void register(ResourceLocation id, Consumer<Map<String, byte[]>> converter) { CONVERTERS.put(id, converter); }
    public static void apply(Map<String, byte[]> output) { CONVERTERS.values().forEach(c -> c.accept(output)); }
}
