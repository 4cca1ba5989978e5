// Stand-in for Minecraft 1.20.1: net.minecraft.server.packs.resources.ResourceManager, only what dorvovo calls.
package net.minecraft.server.packs.resources;

import java.io.FileNotFoundException;
import java.util.Map;
import java.util.function.Predicate;
import net.minecraft.resources.ResourceLocation;

public interface ResourceManager {
    Resource m_215593_(ResourceLocation id) throws FileNotFoundException;
    Map<ResourceLocation, Resource> m_214159_(String directory, Predicate<ResourceLocation> filter);
}
