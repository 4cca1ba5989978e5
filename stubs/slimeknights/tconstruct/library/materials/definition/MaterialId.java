// Stand-in for Tinkers' Construct: slimeknights.tconstruct.library.materials.definition.MaterialId, only what dorvovo calls.
package slimeknights.tconstruct.library.materials.definition;

import net.minecraft.resources.ResourceLocation;

public class MaterialId extends ResourceLocation {
    public MaterialId(String id) { super(id); }
    public MaterialId(String namespace, String path) { super(namespace, path); }
}
