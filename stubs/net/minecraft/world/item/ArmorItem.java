// Stand-in for Minecraft 1.20.1: net.minecraft.world.item.ArmorItem, only what dorvovo calls.
package net.minecraft.world.item;

import net.minecraft.world.entity.EquipmentSlot;

/**
 * Gives no armor or toughness modifiers, whereas Minecraft armor adds both for its slot.
 */
public class ArmorItem extends Item {
    public enum Type {
        HELMET(EquipmentSlot.HEAD), CHESTPLATE(EquipmentSlot.CHEST), LEGGINGS(EquipmentSlot.LEGS), BOOTS(EquipmentSlot.FEET);
        private final EquipmentSlot slot;
        Type(EquipmentSlot slot) { this.slot = slot; }
        public EquipmentSlot m_266308_() { return slot; }
    }
    protected final ArmorMaterial f_40379_;
    protected final Type f_265916_;
    public ArmorItem(ArmorMaterial material, Type type, Properties properties) { super(properties); f_40379_ = material; f_265916_ = type; }
    public ArmorMaterial m_40401_() { return f_40379_; }
    public EquipmentSlot m_40402_() { return f_265916_ == null ? EquipmentSlot.CHEST : f_265916_.m_266308_(); }
}
