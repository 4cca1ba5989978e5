// Stand-in for Forge 1.20.1: net.minecraftforge.fml.ModList, only what dorvovo calls.
package net.minecraftforge.fml;

import java.util.Collection;
import java.util.Set;

public class ModList {
    private static ModList INSTANCE;
    private final Set<String> loaded;
    private ModList(Collection<String> ids) { loaded = Set.copyOf(ids); }
    public static ModList of(Collection<String> loadedModIds) { return INSTANCE = new ModList(loadedModIds); }
    public static ModList get() { return INSTANCE; }
    public boolean isLoaded(String modTarget) { return loaded.contains(modTarget); }
    public int size() { return loaded.size(); }
}
