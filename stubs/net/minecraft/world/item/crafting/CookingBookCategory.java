// Stand-in for Minecraft 1.20.1: net.minecraft.world.item.crafting.CookingBookCategory, only what dorvovo calls.
package net.minecraft.world.item.crafting;

public enum CookingBookCategory { FOOD, BLOCKS, MISC }
