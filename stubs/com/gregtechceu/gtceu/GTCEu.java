// Stand-in for GregTech CEu: com.gregtechceu.gtceu.GTCEu, only what dorvovo calls.
package com.gregtechceu.gtceu;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.ForgeRegistries;

public class GTCEu {
    public static final String MOD_ID = "gtceu";
    // A registry holder: the start loads it only when GregTech is loaded, and the GregTech items dorvovo's recipes name exist from then on.
    static { for (String item : new String[] {"ev_machine_hull", "ev_electric_pump", "ev_emitter"}) ForgeRegistries.ITEMS.register(id(item), new Item(new Item.Properties())); }
    public static ResourceLocation id(String path) { return new ResourceLocation(MOD_ID, path); }
}
