// Stand-in for the Thaumcraft 4 port: tc4revival.content.VoidEquipment, only what dorvovo calls.
package tc4revival.content;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public class VoidEquipment {
    public enum Armor { HELMET, CHESTPLATE, LEGGINGS, BOOTS }
    public static void repair(ItemStack stack, Entity holder) { if (stack.m_41768_() && holder instanceof LivingEntity && holder.f_19797_ % 20 == 0) stack.m_41721_(stack.m_41773_() - 1); }
    /** A living target gets Weakness for the given ticks. */
    public static void weaken(Entity target, LivingEntity attacker, int ticks) { if (target instanceof LivingEntity living) living.m_147207_(new MobEffectInstance(MobEffects.f_19613_, ticks), attacker); }
}
