// Stand-in for Minecraft 1.20.1: net.minecraft.world.entity.vehicle.AbstractMinecart, only what dorvovo calls.
package net.minecraft.world.entity.vehicle;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class AbstractMinecart extends Entity {
    public enum Type { RIDEABLE, CHEST, FURNACE, TNT, SPAWNER, HOPPER, COMMAND_BLOCK }
    protected AbstractMinecart(EntityType<?> type, Level level) { super(type, level); }
    protected AbstractMinecart(EntityType<?> type, Level level, double x, double y, double z) { this(type, level); m_6034_(x, y, z); }
    public Type m_6064_() { return Type.RIDEABLE; }
    protected Item m_213728_() { return null; }
    /**
     * Gives null; Minecraft returns the air block state here.
     */
    public BlockState m_6390_() { return null; }
}
