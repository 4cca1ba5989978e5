// Stand-in for Minecraft 1.20.1: net.minecraft.world.entity.ai.village.poi.PoiType, only what dorvovo calls.
package net.minecraft.world.entity.ai.village.poi;

public record PoiType(int maxTickets, int validRange) {}
