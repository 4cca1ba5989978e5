// Stand-in for Tinkers' Construct: slimeknights.tconstruct.library.module.ModuleHook, only what dorvovo calls.
package slimeknights.tconstruct.library.module;

import net.minecraft.resources.ResourceLocation;

public class ModuleHook<T> {
    private final ResourceLocation name;
    private final Class<T> filter;
    public ModuleHook(ResourceLocation name, Class<T> filter) { this.name = name; this.filter = filter; }
    public Class<T> getFilter() { return filter; }
    public boolean isValid(Object object) { return filter.isInstance(object); }
    @Override public String toString() { return "ModuleHook{" + name + "}"; }
}
