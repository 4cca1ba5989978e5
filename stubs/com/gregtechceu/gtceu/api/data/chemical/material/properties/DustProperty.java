// Stand-in for GregTech CEu: com.gregtechceu.gtceu.api.data.chemical.material.properties.DustProperty, only what dorvovo calls.
package com.gregtechceu.gtceu.api.data.chemical.material.properties;

public class DustProperty {
    private int harvestLevel;
    public DustProperty(int harvestLevel) { this.harvestLevel = harvestLevel; }
    public int getHarvestLevel() { return harvestLevel; }
    public void setHarvestLevel(int harvestLevel) { this.harvestLevel = harvestLevel; }
}
