// Stand-in for Minecraft 1.20.1: net.minecraft.world.inventory.tooltip.TooltipComponent, only what dorvovo calls.
package net.minecraft.world.inventory.tooltip;

public interface TooltipComponent {
}
