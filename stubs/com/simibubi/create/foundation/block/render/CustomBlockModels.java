// Stand-in for Create 6: com.simibubi.create.foundation.block.render.CustomBlockModels, only what dorvovo calls.
package com.simibubi.create.foundation.block.render;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.resources.ResourceLocation;

public class CustomBlockModels {
    private final Map<ResourceLocation, Function<BakedModel, ?>> registered = new HashMap<>();
    public void register(ResourceLocation block, Function<BakedModel, ?> func) { registered.put(block, func); }
}
