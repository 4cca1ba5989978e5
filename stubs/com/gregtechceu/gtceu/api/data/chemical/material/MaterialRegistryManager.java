// Stand-in for GregTech CEu: com.gregtechceu.gtceu.api.data.chemical.material.MaterialRegistryManager, only what dorvovo calls.
package com.gregtechceu.gtceu.api.data.chemical.material;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class MaterialRegistryManager {
    private final Set<String> registries = new LinkedHashSet<>();
    private final Map<String, Material> materials = new LinkedHashMap<>();
    public void createRegistry(String modid) { registries.add(modid); }
    public Set<String> getRegistries() { return Collections.unmodifiableSet(registries); }
    public void register(Material material) {
        if (materials.putIfAbsent(material.getResourceLocation().toString(), material) != null) throw new IllegalArgumentException("Material " + material + " already registered");
    }
    public Collection<Material> getRegisteredMaterials() { return Collections.unmodifiableCollection(materials.values()); }
    public Material getMaterial(String name) { return materials.get(name.contains(":") ? name : "gtceu:" + name); }
}
