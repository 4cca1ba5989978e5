// Stand-in for GregTech CEu: com.gregtechceu.gtceu.api.data.chemical.material.properties.IngotProperty, only what dorvovo calls.
package com.gregtechceu.gtceu.api.data.chemical.material.properties;

public class IngotProperty {
}
