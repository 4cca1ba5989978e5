// Stand-in for GregTech CEu: com.gregtechceu.gtceu.api.data.chemical.material.properties.OreProperty, only what dorvovo calls.
package com.gregtechceu.gtceu.api.data.chemical.material.properties;

import java.util.ArrayList;
import java.util.List;
import com.gregtechceu.gtceu.api.data.chemical.material.Material;
import com.gregtechceu.gtceu.common.data.GTMaterials;

public class OreProperty {
    private int oreMultiplier = 1;
    private final boolean emissive;
    private Material directSmeltResult = GTMaterials.NULL;
    private final List<Material> oreByProducts = new ArrayList<>();
    public OreProperty(boolean emissive) { this.emissive = emissive; }
    public int getOreMultiplier() { return oreMultiplier; }
    public void setOreMultiplier(int oreMultiplier) { this.oreMultiplier = oreMultiplier; }
    public boolean isEmissive() { return emissive; }
    public Material getDirectSmeltResult() { return directSmeltResult; }
    public void setDirectSmeltResult(Material material) { directSmeltResult = material; }
    public List<Material> getOreByProducts() { return oreByProducts; }
    public void setOreByProducts(Material... materials) { oreByProducts.addAll(List.of(materials)); }
}
