// Stand-in for GregTech CEu: com.gregtechceu.gtceu.api.data.worldgen.WorldGenLayers, only what dorvovo calls.
package com.gregtechceu.gtceu.api.data.worldgen;

public enum WorldGenLayers {
    STONE, DEEPSLATE, NETHERRACK, ENDSTONE
}
