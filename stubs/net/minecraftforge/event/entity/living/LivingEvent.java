// Stand-in for Forge 1.20.1: net.minecraftforge.event.entity.living.LivingEvent, only what dorvovo calls.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.EntityEvent;

public class LivingEvent extends EntityEvent {
    private final LivingEntity livingEntity;
    public LivingEvent(LivingEntity entity) { super(entity); livingEntity = entity; }
    @Override public LivingEntity getEntity() { return livingEntity; }
    /**
     * Not cancelable here, so setCanceled throws; in Forge this event is cancelable and canceling
     * it skips the entity's update.
     */
    public static class LivingTickEvent extends LivingEvent { public LivingTickEvent(LivingEntity e) { super(e); } }
}
