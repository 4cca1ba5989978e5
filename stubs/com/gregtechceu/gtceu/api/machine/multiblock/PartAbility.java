// Stand-in for GregTech CEu: com.gregtechceu.gtceu.api.machine.multiblock.PartAbility, only what dorvovo calls.
package com.gregtechceu.gtceu.api.machine.multiblock;

public class PartAbility {
    public static final PartAbility OUTPUT_ENERGY = new PartAbility("output_energy");
    private final String name;
    public PartAbility(String name) { this.name = name; }
    public String getName() { return name; }
    @Override public String toString() { return name; }
}
