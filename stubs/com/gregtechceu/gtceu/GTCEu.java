// Stand-in for GregTech CEu: com.gregtechceu.gtceu.GTCEu, only what dorvovo calls.
package com.gregtechceu.gtceu;

import net.minecraft.resources.ResourceLocation;

public class GTCEu {
    public static final String MOD_ID = "gtceu";
    public static ResourceLocation id(String path) { return new ResourceLocation(MOD_ID, path); }
}
