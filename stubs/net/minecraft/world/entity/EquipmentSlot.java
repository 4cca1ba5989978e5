// Stand-in for Minecraft 1.20.1: net.minecraft.world.entity.EquipmentSlot, only what dorvovo calls.
package net.minecraft.world.entity;

public enum EquipmentSlot {
    MAINHAND(0), OFFHAND(1), FEET(0), LEGS(1), CHEST(2), HEAD(3);
    private final int index;
    EquipmentSlot(int index) { this.index = index; }
    public int m_20749_() { return index; }
}
