// Stand-in for GregTech CEu: com.gregtechceu.gtceu.api.data.chemical.material.properties.ToolProperty, only what dorvovo calls.
package com.gregtechceu.gtceu.api.data.chemical.material.properties;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import com.gregtechceu.gtceu.api.item.tool.GTToolType;

public class ToolProperty {
    private final float harvestSpeed;
    private final float attackDamage;
    private final int durability;
    private final int harvestLevel;
    private int enchantability;
    private final Set<GTToolType> types;
    public ToolProperty(float harvestSpeed, float attackDamage, int durability, int harvestLevel, GTToolType[] types) { this.harvestSpeed = harvestSpeed; this.attackDamage = attackDamage; this.durability = durability; this.harvestLevel = harvestLevel; this.types = new LinkedHashSet<>(List.of(types)); }
    public float getHarvestSpeed() { return harvestSpeed; }
    public float getAttackDamage() { return attackDamage; }
    public int getDurability() { return durability; }
    public int getHarvestLevel() { return harvestLevel; }
    public int getEnchantability() { return enchantability; }
    public void setEnchantability(int enchantability) { this.enchantability = enchantability; }
    public Set<GTToolType> getTypes() { return types; }
    public boolean hasType(GTToolType type) { return types.contains(type); }
    public void removeTypes(GTToolType... toolTypes) { List.of(toolTypes).forEach(types::remove); }

    public static class Builder {
        private final ToolProperty property;
        private Builder(float harvestSpeed, float attackDamage, int durability, int harvestLevel, GTToolType[] types) { property = new ToolProperty(harvestSpeed, attackDamage, durability, harvestLevel, types); }
        public static Builder of(float harvestSpeed, float attackDamage, int durability, int harvestLevel, GTToolType... types) { return new Builder(harvestSpeed, attackDamage, durability, harvestLevel, types); }
        public Builder enchantability(int enchantability) { property.setEnchantability(enchantability); return this; }
        public ToolProperty build() { return property; }
    }
}
