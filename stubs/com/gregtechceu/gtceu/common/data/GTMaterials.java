// Stand-in for GregTech CEu: com.gregtechceu.gtceu.common.data.GTMaterials, only what dorvovo calls.
package com.gregtechceu.gtceu.common.data;

import com.gregtechceu.gtceu.GTCEu;
import com.gregtechceu.gtceu.api.data.chemical.material.Material;

public class GTMaterials {
    public static final Material NULL = new Material(GTCEu.id("null"));
    public static final Material Iron = create("iron");
    public static final Material Gold = create("gold");
    public static final Material Copper = create("copper");
    public static final Material Titanium = create("titanium");
    public static final Material Mercury = create("mercury");
    public static final Material Water = create("water");
    public static final Material Stone = create("stone");
    public static final Material Coal = create("coal");
    public static final Material Sulfur = create("sulfur");
    public static final Material Redstone = create("redstone");
    public static final Material Quartzite = create("quartzite");
    public static final Material Sapphire = create("sapphire");
    public static final Material Olivine = create("olivine");
    public static final Material CertusQuartz = create("certus_quartz");
    public static final Material Cinnabar = create("cinnabar");
    public static final Material Lubricant = create("lubricant");
    public static final Material SolderingAlloy = create("soldering_alloy");

    private static Material create(String name) { return new Material.Builder(GTCEu.id(name)).buildAndRegister(); }
}
