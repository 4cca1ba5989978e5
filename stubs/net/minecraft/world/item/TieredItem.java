// Stand-in for Minecraft 1.20.1: net.minecraft.world.item.TieredItem, only what dorvovo calls.
package net.minecraft.world.item;

/**
 * Tier repair materials are not accepted here, unlike Minecraft.
 */
public class TieredItem extends Item {
    private final Tier tier;
    public TieredItem(Tier tier, Properties properties) { super(tier == null ? properties : properties.m_41499_(tier.m_6609_())); this.tier = tier; }
    public Tier m_43314_() { return tier; }
    public int m_6473_() { return tier == null ? 0 : tier.m_6601_(); }
}
