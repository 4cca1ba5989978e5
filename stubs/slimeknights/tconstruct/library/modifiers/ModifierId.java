// Stand-in for Tinkers' Construct: slimeknights.tconstruct.library.modifiers.ModifierId, only what dorvovo calls.
package slimeknights.tconstruct.library.modifiers;

import net.minecraft.resources.ResourceLocation;

public class ModifierId extends ResourceLocation {
    public ModifierId(String id) { super(id); }
    public ModifierId(String namespace, String path) { super(namespace, path); }
}
