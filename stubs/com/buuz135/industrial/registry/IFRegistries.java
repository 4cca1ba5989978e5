// Stand-in for Industrial Foregoing: com.buuz135.industrial.registry.IFRegistries, only what dorvovo calls.
package com.buuz135.industrial.registry;

import com.buuz135.industrial.api.plant.PlantRecollectable;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class IFRegistries {
    public static final ResourceKey<Registry<PlantRecollectable>> PLANT_RECOLLECTABLES_REGISTRY_KEY =
            ResourceKey.m_135788_(new ResourceLocation("industrialforegoing", "plant_recollectable"));
}
