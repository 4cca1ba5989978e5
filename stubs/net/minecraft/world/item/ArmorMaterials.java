// Stand-in for Minecraft 1.20.1: net.minecraft.world.item.ArmorMaterials, only what dorvovo calls.
package net.minecraft.world.item;

public enum ArmorMaterials implements ArmorMaterial { LEATHER, CHAIN, IRON, GOLD, DIAMOND, TURTLE, NETHERITE }
