// Stand-in for GregTech CEu: com.gregtechceu.gtceu.api.data.chemical.material.info.MaterialFlag, only what dorvovo calls.
package com.gregtechceu.gtceu.api.data.chemical.material.info;

public class MaterialFlag {
    private final String name;
    public MaterialFlag(String name) { this.name = name; }
    public String getName() { return name; }
    @Override public String toString() { return name; }
}
