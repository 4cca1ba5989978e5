// Stand-in for the Thaumcraft 4 port: tc4revival.content.TCBiomes, only what dorvovo calls.
package tc4revival.content;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.biome.Biome;

public class TCBiomes {
    public static final ResourceKey<Biome> MAGICAL_FOREST = ResourceKey.m_135785_(Registries.f_256952_, new ResourceLocation("thaumcraft", "magical_forest"));
}
