// Stand-in for Minecraft 1.20.1: net.minecraft.client.renderer.item.CompassItemPropertyFunction, only what dorvovo calls.
package net.minecraft.client.renderer.item;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.GlobalPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public class CompassItemPropertyFunction implements ClampedItemPropertyFunction {
    @FunctionalInterface
    public interface CompassTarget { GlobalPos m_234980_(ClientLevel level, ItemStack stack, Entity entity); }
    private final CompassTarget target;
    public CompassItemPropertyFunction(CompassTarget target) { this.target = target; }
    public float m_142187_(ItemStack stack, ClientLevel level, LivingEntity entity, int seed) { return 0; }
}
