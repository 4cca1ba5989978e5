// Stand-in for GregTech CEu: com.gregtechceu.gtceu.api.data.chemical.material.Material, only what dorvovo calls.
package com.gregtechceu.gtceu.api.data.chemical.material;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import com.gregtechceu.gtceu.api.GTCEuAPI;
import com.gregtechceu.gtceu.api.data.chemical.material.info.MaterialFlag;
import com.gregtechceu.gtceu.api.data.chemical.material.info.MaterialIconSet;
import com.gregtechceu.gtceu.api.data.chemical.material.properties.DustProperty;
import com.gregtechceu.gtceu.api.data.chemical.material.properties.FluidProperty;
import com.gregtechceu.gtceu.api.data.chemical.material.properties.GemProperty;
import com.gregtechceu.gtceu.api.data.chemical.material.properties.IngotProperty;
import com.gregtechceu.gtceu.api.data.chemical.material.properties.OreProperty;
import com.gregtechceu.gtceu.api.data.chemical.material.properties.PropertyKey;
import com.gregtechceu.gtceu.api.data.chemical.material.properties.ToolProperty;
import com.gregtechceu.gtceu.common.data.GTMaterials;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.material.Fluid;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.registries.ForgeRegistries;

public class Material implements Comparable<Material> {
    private final ResourceLocation resourceLocation;
    private String langValue;
    private int materialRGB = 0xFFFFFF;
    private MaterialIconSet iconSet = MaterialIconSet.DULL;
    private final Set<MaterialFlag> flags = new LinkedHashSet<>();
    private final Map<PropertyKey<?>, Object> properties = new LinkedHashMap<>();

    public Material(ResourceLocation resourceLocation) { this.resourceLocation = resourceLocation; }
    public ResourceLocation getResourceLocation() { return resourceLocation; }
    public String getName() { return resourceLocation.m_135815_(); }
    public String getModid() { return resourceLocation.m_135827_(); }
    public String getLangValue() { return langValue; }
    public int getMaterialRGB() { return materialRGB; }
    public MaterialIconSet getMaterialIconSet() { return iconSet; }
    public Set<MaterialFlag> getFlags() { return Collections.unmodifiableSet(flags); }
    public boolean hasFlag(MaterialFlag flag) { return flags.contains(flag); }
    public boolean hasProperty(PropertyKey<?> key) { return properties.containsKey(key); }
    public <T> T getProperty(PropertyKey<T> key) { return key.cast(properties.get(key)); }
    public <T> void setProperty(PropertyKey<T> key, T property) { properties.put(key, property); }
    /** A stack of the material's fluid, or the empty stack for a material without one. */
    public FluidStack getFluid(int amount) { FluidProperty fluid = getProperty(PropertyKey.FLUID); return fluid == null ? FluidStack.EMPTY : new FluidStack(fluid.getFluid(), amount); }
    public boolean isNull() { return this == GTMaterials.NULL; }
    @Override public int compareTo(Material other) { return toString().compareTo(other.toString()); }
    @Override public String toString() { return resourceLocation.toString(); }

    public static class Builder {
        private final Material material;
        public Builder(ResourceLocation resourceLocation) { material = new Material(resourceLocation); }
        public Builder langValue(String name) { material.langValue = name; return this; }
        public Builder color(int color) { material.materialRGB = color; return this; }
        public Builder iconSet(MaterialIconSet iconSet) { material.iconSet = iconSet; return this; }
        public Builder flags(MaterialFlag... flags) { material.flags.addAll(List.of(flags)); return this; }
        public Builder dust(int harvestLevel) { DustProperty dust = material.getProperty(PropertyKey.DUST); if (dust == null) material.setProperty(PropertyKey.DUST, new DustProperty(harvestLevel)); else dust.setHarvestLevel(harvestLevel); return this; }
        public Builder ingot() { return ingot(2); }
        public Builder ingot(int harvestLevel) { dust(harvestLevel); material.setProperty(PropertyKey.INGOT, new IngotProperty()); return this; }
        public Builder gem(int harvestLevel) { dust(harvestLevel); material.setProperty(PropertyKey.GEM, new GemProperty()); return this; }
        public Builder liquid(int temperature) { material.setProperty(PropertyKey.FLUID, new FluidProperty(temperature)); return this; }
        public Builder ore() { return ore(false); }
        public Builder ore(boolean emissive) { if (!material.hasProperty(PropertyKey.DUST)) dust(2); material.setProperty(PropertyKey.ORE, new OreProperty(emissive)); return this; }
        public Builder toolStats(ToolProperty toolProperty) { material.setProperty(PropertyKey.TOOL, toolProperty); return this; }
        public Builder addOreByproducts(Material... byproducts) { if (!material.hasProperty(PropertyKey.ORE)) ore(); material.getProperty(PropertyKey.ORE).setOreByProducts(byproducts); return this; }
        /** Registers the material and, for a material with a fluid of its own, that fluid under the material's id. */
        public Material buildAndRegister() {
            GTCEuAPI.materialManager.register(material);
            FluidProperty fluid = material.getProperty(PropertyKey.FLUID);
            if (fluid != null && fluid.getFluid() == null) {
                fluid.setFluid(new Fluid() {});
                ForgeRegistries.FLUIDS.register(material.resourceLocation, fluid.getFluid());
            }
            return material;
        }
    }
}
