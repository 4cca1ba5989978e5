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
    public float m_142187_(ItemStack stack, ClientLevel level, LivingEntity entity, int seed) {
        // A null holder gives 0, while Minecraft falls back to the item frame holding the stack.
        if (entity == null) return 0;
        if (level == null && entity.m_9236_() instanceof ClientLevel client) level = client;
        if (level == null) return 0;
        GlobalPos pos = target.m_234980_(level, stack, entity);
        if (pos == null || !pos.m_122640_().equals(entity.m_9236_().m_46472_())
                || Math.pow(pos.m_122646_().m_123341_() + 0.5 - entity.m_20185_(), 2) + Math.pow(pos.m_122646_().m_123342_() + 0.5 - entity.m_20186_(), 2) + Math.pow(pos.m_122646_().m_123343_() + 0.5 - entity.m_20189_(), 2) < 1.0E-5F)
            return (float) Math.floorMod(seed * 1327217883, Integer.MAX_VALUE) / Integer.MAX_VALUE; // the real needle also wobbles at random here
        // The angle is used directly, without Minecraft's smoothing of the local player's needle.
        double toTarget = Math.atan2(pos.m_122646_().m_123343_() + 0.5 - entity.m_20189_(), pos.m_122646_().m_123341_() + 0.5 - entity.m_20185_()) / (Math.PI * 2);
        double facing = ((entity.m_146908_() / 360.0) % 1 + 1) % 1;
        double angle = 0.5 - (facing - 0.25 - toTarget);
        return (float) ((angle % 1 + 1) % 1);
    }
}
