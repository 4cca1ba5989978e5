// Stand-in for GregTech CEu: com.gregtechceu.gtceu.api.data.chemical.material.properties.FluidProperty, only what dorvovo calls.
package com.gregtechceu.gtceu.api.data.chemical.material.properties;

import net.minecraft.world.level.material.Fluid;

public class FluidProperty {
    private final int temperature;
    private Fluid fluid;
    public FluidProperty(int temperature) { this.temperature = temperature; }
    /** A material whose fluid is one that already exists (the game's water). */
    public FluidProperty(int temperature, Fluid fluid) { this(temperature); this.fluid = fluid; }
    public int getTemperature() { return temperature; }
    public Fluid getFluid() { return fluid; }
    public void setFluid(Fluid fluid) { this.fluid = fluid; }
}
