// Stand-in for Forge 1.20.1: net.minecraftforge.event.entity.living.MobEffectEvent, only what dorvovo calls.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;

public class MobEffectEvent extends LivingEvent {
    private final MobEffectInstance effectInstance;
    public MobEffectEvent(LivingEntity living, MobEffectInstance effectInstance) { super(living); this.effectInstance = effectInstance; }
    public MobEffectInstance getEffectInstance() { return effectInstance; }
    public static class Applicable extends MobEffectEvent { public Applicable(LivingEntity living, MobEffectInstance effectInstance) { super(living, effectInstance); } }
}
