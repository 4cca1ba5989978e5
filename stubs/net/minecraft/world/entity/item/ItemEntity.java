// Stand-in for Minecraft 1.20.1: net.minecraft.world.entity.item.ItemEntity, only what dorvovo calls.
package net.minecraft.world.entity.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemEntity extends Entity {
    private ItemStack stack = ItemStack.f_41583_;
    private int pickupDelay;
    public ItemEntity(EntityType<? extends ItemEntity> type, Level level) { super(type, level); }
    /**
     * Minecraft adds random velocity; this stub sets none.
     */
    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) { this(EntityType.f_20461_, level); m_6034_(x, y, z); m_32045_(stack); }
    public ItemEntity(Level level, double x, double y, double z, ItemStack stack, double dx, double dy, double dz) { this(level, x, y, z, stack); m_20334_(dx, dy, dz); }
    /**
     * Only the item is saved; Minecraft also saves age and pickup delay.
     */
    protected void m_7380_(CompoundTag tag) { if (!stack.m_41619_()) tag.m_128365_("Item", stack.m_41739_(new CompoundTag())); }
    protected void m_7378_(CompoundTag tag) { stack = ItemStack.m_41712_(tag.m_128469_("Item")); }
    public ItemStack m_32055_() { return stack; }
    public void m_32045_(ItemStack stack) { this.stack = stack; }
    public boolean m_6084_() { return super.m_6084_() && !stack.m_41619_(); }
    public void m_32060_() { pickupDelay = 10; }
    public int m_287157_() { return pickupDelay; }
}
