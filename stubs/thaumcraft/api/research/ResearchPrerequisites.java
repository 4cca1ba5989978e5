// Stand-in for the Thaumcraft 4 port's API: thaumcraft.api.research.ResearchPrerequisites, only what dorvovo calls.
package thaumcraft.api.research;

import java.util.*;
import net.minecraft.resources.ResourceLocation;

public class ResearchPrerequisites {
    public record Parents(List<String> visible, List<String> hidden) {}
    public interface Rule { Parents apply(String entry, ResearchCategories.Category catalog, Parents parents); }
    private static final Map<ResourceLocation, Rule> RULES = new LinkedHashMap<>();
    public static void register(ResourceLocation id, Rule rule) { RULES.put(id, rule); }
    public static Parents resolve(String entry, ResearchCategories.Category catalog, Parents parents) { for (Rule r : RULES.values()) parents = r.apply(entry, catalog, parents); return parents; }
}
