// Stand-in for GregTech CEu: com.gregtechceu.gtceu.api.data.chemical.material.properties.PropertyKey, only what dorvovo calls.
package com.gregtechceu.gtceu.api.data.chemical.material.properties;

public class PropertyKey<T> {
    public static final PropertyKey<DustProperty> DUST = new PropertyKey<>("dust", DustProperty.class);
    public static final PropertyKey<IngotProperty> INGOT = new PropertyKey<>("ingot", IngotProperty.class);
    public static final PropertyKey<GemProperty> GEM = new PropertyKey<>("gem", GemProperty.class);
    public static final PropertyKey<FluidProperty> FLUID = new PropertyKey<>("fluid", FluidProperty.class);
    public static final PropertyKey<OreProperty> ORE = new PropertyKey<>("ore", OreProperty.class);
    public static final PropertyKey<ToolProperty> TOOL = new PropertyKey<>("tool", ToolProperty.class);
    private final String key;
    private final Class<T> type;
    public PropertyKey(String key, Class<T> type) { this.key = key; this.type = type; }
    public String toString() { return key; }
    public T cast(Object property) { return type.cast(property); }
}
