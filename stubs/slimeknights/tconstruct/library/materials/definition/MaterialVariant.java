// Stand-in for Tinkers' Construct: slimeknights.tconstruct.library.materials.definition.MaterialVariant, only what dorvovo calls.
package slimeknights.tconstruct.library.materials.definition;

import slimeknights.tconstruct.library.materials.MaterialRegistry;

public class MaterialVariant {
    private final MaterialId id;
    public MaterialVariant(MaterialId id) { this.id = id; }
    public MaterialId getId() { return id; }
    public IMaterial get() { return MaterialRegistry.getMaterial(id); }
}
