// Stand-in for GregTech CEu: com.gregtechceu.gtceu.api.data.chemical.material.info.MaterialIconSet, only what dorvovo calls.
package com.gregtechceu.gtceu.api.data.chemical.material.info;

public class MaterialIconSet {
    public static final MaterialIconSet DULL = new MaterialIconSet("dull");
    public static final MaterialIconSet METALLIC = new MaterialIconSet("metallic");
    public static final MaterialIconSet GEM_HORIZONTAL = new MaterialIconSet("gem_horizontal");
    public static final MaterialIconSet QUARTZ = new MaterialIconSet("quartz");
    public final String name;
    public MaterialIconSet(String name) { this.name = name; }
    public String getName() { return name; }
}
