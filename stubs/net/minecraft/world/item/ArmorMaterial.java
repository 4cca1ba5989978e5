// Stand-in for Minecraft 1.20.1: net.minecraft.world.item.ArmorMaterial, only what dorvovo calls.
package net.minecraft.world.item;

public interface ArmorMaterial {
}
