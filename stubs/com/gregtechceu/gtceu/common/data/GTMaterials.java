// Stand-in for GregTech CEu: com.gregtechceu.gtceu.common.data.GTMaterials, only what dorvovo calls.
package com.gregtechceu.gtceu.common.data;

import java.util.function.UnaryOperator;
import com.gregtechceu.gtceu.GTCEu;
import com.gregtechceu.gtceu.api.data.chemical.material.Material;
import com.gregtechceu.gtceu.api.data.chemical.material.properties.FluidProperty;
import com.gregtechceu.gtceu.api.data.chemical.material.properties.PropertyKey;
import net.minecraft.world.level.material.Fluids;

public class GTMaterials {
    public static final Material NULL = new Material(GTCEu.id("null"));
    public static final Material Iron = create("iron");
    public static final Material Gold = create("gold");
    public static final Material Copper = create("copper");
    public static final Material Titanium = create("titanium");
    public static final Material Mercury = create("mercury", b -> b.liquid(293));
    public static final Material Water = create("water");
    public static final Material Stone = create("stone", b -> b.dust(1));
    public static final Material Coal = create("coal");
    public static final Material Sulfur = create("sulfur");
    public static final Material Redstone = create("redstone");
    public static final Material Quartzite = create("quartzite");
    public static final Material Sapphire = create("sapphire");
    public static final Material Olivine = create("olivine");
    public static final Material CertusQuartz = create("certus_quartz");
    public static final Material Cinnabar = create("cinnabar", b -> b.dust(1));
    public static final Material Lubricant = create("lubricant", b -> b.liquid(293));
    public static final Material SolderingAlloy = create("soldering_alloy", b -> b.liquid(544));
    // Water's fluid is the game's own water, not one registered for the material.
    static { Water.setProperty(PropertyKey.FLUID, new FluidProperty(293, Fluids.f_76193_)); }

    /**
     * Builds a material with no properties at all, whereas GregTech's materials of these names
     * carry their own forms and properties (iron, for one, has an ingot form).
     */
    private static Material create(String name) { return new Material.Builder(GTCEu.id(name)).buildAndRegister(); }
    /** A material with the properties (dust, fluid) that dorvovo's recipes take from it. */
    private static Material create(String name, UnaryOperator<Material.Builder> properties) { return properties.apply(new Material.Builder(GTCEu.id(name))).buildAndRegister(); }
}
