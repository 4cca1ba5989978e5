// Stand-in for Tinkers' Construct: slimeknights.tconstruct.library.materials.definition.MaterialVariant, only what dorvovo calls.
package slimeknights.tconstruct.library.materials.definition;

public class MaterialVariant {
    private final MaterialId id;
    public MaterialVariant(MaterialId id) { this.id = id; }
    public MaterialId getId() { return id; }
}
