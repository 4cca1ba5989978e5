// Stand-in for GregTech CEu: com.gregtechceu.gtceu.api.data.chemical.material.info.MaterialIconType, only what dorvovo calls.
package com.gregtechceu.gtceu.api.data.chemical.material.info;

public class MaterialIconType {
    public final String name;
    public MaterialIconType(String name) { this.name = name; }
    public String name() { return name; }
}
