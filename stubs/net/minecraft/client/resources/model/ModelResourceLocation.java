// Stand-in for Minecraft 1.20.1: net.minecraft.client.resources.model.ModelResourceLocation, only what dorvovo calls.
package net.minecraft.client.resources.model;

import net.minecraft.resources.ResourceLocation;

public class ModelResourceLocation extends ResourceLocation {
    private final String variant;
    public ModelResourceLocation(ResourceLocation location, String variant) {
        super(location.m_135827_(), location.m_135815_());
        // The variant is kept as given, while Minecraft lower-cases it, so case affects equality
        // here.
        this.variant = variant;
    }
    public boolean equals(Object o) { return o instanceof ModelResourceLocation m && super.equals(o) && variant.equals(m.variant); }
    public int hashCode() { return 31 * super.hashCode() + variant.hashCode(); }
    public String toString() { return super.toString() + "#" + variant; }
}
