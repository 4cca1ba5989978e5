// Stand-in for GregTech CEu: com.gregtechceu.gtceu.api.GTCEuAPI, only what dorvovo calls.
package com.gregtechceu.gtceu.api;

import com.gregtechceu.gtceu.api.data.chemical.material.MaterialRegistryManager;

public class GTCEuAPI {
    public static MaterialRegistryManager materialManager = new MaterialRegistryManager();
}
