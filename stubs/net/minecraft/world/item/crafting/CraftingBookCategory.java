// Stand-in for Minecraft 1.20.1: net.minecraft.world.item.crafting.CraftingBookCategory, only what dorvovo calls.
package net.minecraft.world.item.crafting;

public enum CraftingBookCategory { BUILDING, REDSTONE, EQUIPMENT, MISC }
