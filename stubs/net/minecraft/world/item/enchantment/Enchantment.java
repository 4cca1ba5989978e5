// Stand-in for Minecraft 1.20.1: net.minecraft.world.item.enchantment.Enchantment, only what dorvovo calls.
package net.minecraft.world.item.enchantment;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;

public class Enchantment {
    public enum Rarity { COMMON, UNCOMMON, RARE, VERY_RARE }
    private final Rarity rarity;
    public final EnchantmentCategory f_44672_;
    private final EquipmentSlot[] slots;
    protected Enchantment(Rarity rarity, EnchantmentCategory category, EquipmentSlot[] slots) { this.rarity = rarity; f_44672_ = category; this.slots = slots; }
    public Rarity m_44699_() { return rarity; }
    public int m_44702_() { return 1; }
    public int m_6586_() { return 1; }
    public boolean m_6589_() { return false; }
    /**
     * A fixed key and nothing enchantable; the game uses the registry id and category.
     */
    public String m_44704_() { return "enchantment.unknown"; }
    public boolean m_6081_(ItemStack stack) { return false; }
}
