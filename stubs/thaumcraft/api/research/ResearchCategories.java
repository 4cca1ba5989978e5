// Stand-in for the Thaumcraft 4 port's API: thaumcraft.api.research.ResearchCategories, only what dorvovo calls.
package thaumcraft.api.research;

import java.util.*;
import java.util.function.Predicate;
import net.minecraft.resources.ResourceLocation;

public class ResearchCategories {
    public static class Category {
        public final String key; private final Map<String, String> entries = new LinkedHashMap<>();
        public Category(String key) { this.key = key; }
        public void add(String entry, String parent) { entries.put(entry, parent); }
        public Set<String> entries() { return Collections.unmodifiableSet(entries.keySet()); }
    }
    private static final Map<String, Category> CATEGORIES = new LinkedHashMap<>();
    private static final Map<ResourceLocation, Predicate<String>> FILTERS = new LinkedHashMap<>();
    public static Category registerCategory(String key) { return CATEGORIES.computeIfAbsent(key, Category::new); }
    public static Optional<Category> category(String key) { return Optional.ofNullable(CATEGORIES.get(key)); }
    public static Optional<Category> findEntry(String entry) { return CATEGORIES.values().stream().filter(c -> c.entries.containsKey(entry)).findFirst(); }
    public static void registerEnablementFilter(ResourceLocation id, Predicate<String> filter) { FILTERS.put(id, filter); }
    public static boolean enabled(String research) { for (Predicate<String> f : FILTERS.values()) if (!f.test(research)) return false; return true; }
}
