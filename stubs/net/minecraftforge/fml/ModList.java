// Stand-in for Forge 1.20.1: net.minecraftforge.fml.ModList, only what dorvovo calls.
package net.minecraftforge.fml;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ModList {
    private static ModList INSTANCE;
    private final Set<String> loaded;
    private final Map<String, List<String>> annotated = new HashMap<>();
    private ModList(Collection<String> ids) { loaded = Set.copyOf(ids); }
    public static ModList of(Collection<String> loadedModIds) { return INSTANCE = new ModList(loadedModIds); }
    public static ModList get() { return INSTANCE; }
    public boolean isLoaded(String modTarget) { return loaded.contains(modTarget); }
    public int size() { return loaded.size(); }
    /** Forge's scan of the mod files: the named class carries the annotation (its descriptor as in the class file). */
    public void addScanData(String annotationDescriptor, String className) { annotated.computeIfAbsent(annotationDescriptor, a -> new ArrayList<>()).add(className); }
    /** The names of the classes in the loaded mod files that carry the annotation, as the scan found them. */
    public List<String> getAnnotatedClasses(Class<? extends Annotation> annotation) { return List.copyOf(annotated.getOrDefault("L" + annotation.getName().replace('.', '/') + ";", List.of())); }
}
