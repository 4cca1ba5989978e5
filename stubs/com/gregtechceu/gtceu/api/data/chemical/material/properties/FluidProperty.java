// Stand-in for GregTech CEu: com.gregtechceu.gtceu.api.data.chemical.material.properties.FluidProperty, only what dorvovo calls.
package com.gregtechceu.gtceu.api.data.chemical.material.properties;

public class FluidProperty {
    private final int temperature;
    public FluidProperty(int temperature) { this.temperature = temperature; }
    public int getTemperature() { return temperature; }
}
