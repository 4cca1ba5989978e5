// Stand-in for Minecraft 1.20.1: net.minecraft.world.level.block.state.properties.ChestType, only what dorvovo calls.
package net.minecraft.world.level.block.state.properties;

public enum ChestType {
    SINGLE, LEFT, RIGHT;
    public ChestType m_61486_() { return this == LEFT ? RIGHT : this == RIGHT ? LEFT : SINGLE; }
}
