// Stand-in for GregTech CEu: com.gregtechceu.gtceu.common.data.GTOres, only what dorvovo calls.
package com.gregtechceu.gtceu.common.data;

import java.util.function.Consumer;
import com.gregtechceu.gtceu.api.data.worldgen.GTOreDefinition;
import com.gregtechceu.gtceu.api.registry.GTRegistries;
import net.minecraft.resources.ResourceLocation;

public class GTOres {
    public static GTOreDefinition create(ResourceLocation id, Consumer<GTOreDefinition> config) { GTOreDefinition def = new GTOreDefinition(); config.accept(def); GTRegistries.ORE_VEINS.register(id, def); return def; }
}
