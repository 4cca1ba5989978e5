// Stand-in for GregTech CEu: com.gregtechceu.gtceu.api.data.chemical.material.info.MaterialFlags, only what dorvovo calls.
package com.gregtechceu.gtceu.api.data.chemical.material.info;

public class MaterialFlags {
    public static final MaterialFlag DISABLE_DECOMPOSITION = new MaterialFlag("disable_decomposition");
    public static final MaterialFlag GENERATE_PLATE = new MaterialFlag("generate_plate");
    public static final MaterialFlag GENERATE_ROD = new MaterialFlag("generate_rod");
    /**
     * Requires nothing here, unlike GregTech, where this flag also brings in generate_rod and
     * needs a dust property.
     */
    public static final MaterialFlag GENERATE_BOLT_SCREW = new MaterialFlag("generate_bolt_screw");
    public static final MaterialFlag GENERATE_FRAME = new MaterialFlag("generate_frame");
    public static final MaterialFlag GENERATE_GEAR = new MaterialFlag("generate_gear");
    public static final MaterialFlag GENERATE_LONG_ROD = new MaterialFlag("generate_long_rod");
    public static final MaterialFlag GENERATE_LENS = new MaterialFlag("generate_lens");
}
