// Stand-in for Minecraft 1.20.1: net.minecraft.world.entity.LivingEntity, only what dorvovo calls.
package net.minecraft.world.entity;

import java.util.*;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.Brain;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class LivingEntity extends Entity {
    private float health = 20.0F;
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private final Map<MobEffect, MobEffectInstance> effects = new HashMap<>();
    private final Map<Attribute, AttributeInstance> attributes = new HashMap<>();
    private final Brain<?> brain = new Brain<>();
    private InteractionHand usingHand;
    private LivingEntity lastHurtByMob;
    protected int f_20922_;
    public int f_20916_;
    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) { super(type, level); }
    public float m_21223_() { return health; }
    public void m_21153_(float health) { this.health = Math.max(0, Math.min(health, m_21233_())); }
    /**
     * Fixed at 20 here, unlike Minecraft, which reads the max health attribute.
     */
    public float m_21233_() { return 20.0F; }
    public boolean m_21224_() { return health <= 0; }
    public boolean m_6084_() { return super.m_6084_() && health > 0; }
    /**
     * Takes off the raw amount here, without Minecraft's invulnerability time, armour, absorption
     * or death handling.
     */
    public boolean m_6469_(DamageSource source, float amount) { if (amount <= 0 || m_21224_()) return false; if (source.m_7639_() instanceof LivingEntity attacker) lastHurtByMob = attacker; m_21153_(health - amount); return true; }
    public ItemStack m_6844_(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.f_41583_); }
    public void m_8061_(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); }
    public ItemStack m_21120_(InteractionHand hand) { return m_6844_(hand == InteractionHand.OFF_HAND ? EquipmentSlot.OFFHAND : EquipmentSlot.MAINHAND); }
    public void m_21008_(InteractionHand hand, ItemStack stack) { m_8061_(hand == InteractionHand.OFF_HAND ? EquipmentSlot.OFFHAND : EquipmentSlot.MAINHAND, stack); }
    public ItemStack m_21205_() { return m_21120_(InteractionHand.MAIN_HAND); }
    public ItemStack m_21206_() { return m_21120_(InteractionHand.OFF_HAND); }
    public void m_6672_(InteractionHand hand) { usingHand = hand; }
    public boolean m_6117_() { return usingHand != null; }
    public ItemStack m_21211_() { return usingHand == null ? ItemStack.f_41583_ : m_21120_(usingHand); }
    public void m_5810_() { usingHand = null; }
    public boolean m_21255_() { return false; }
    public boolean m_6779_(LivingEntity target) { return target != this; }
    /**
     * Only checks that both are in the same level, while Minecraft casts a ray against blocks.
     */
    public boolean m_142582_(Entity target) { return target != null && target.m_9236_() == m_9236_(); }
    /**
     * Creates an instance for any attribute here; Minecraft returns null for an attribute the
     * entity does not have.
     */
    public AttributeInstance m_21051_(Attribute attribute) { return attributes.computeIfAbsent(attribute, a -> new AttributeInstance(a, i -> {})); }
    public double m_21133_(Attribute attribute) { return m_21051_(attribute).m_22135_(); }
    public boolean m_7292_(MobEffectInstance effect) { return m_147207_(effect, null); }
    /**
     * Replaces any existing instance and always gives true, while Minecraft merges it with an
     * existing one and can refuse it.
     */
    public boolean m_147207_(MobEffectInstance effect, Entity source) { effects.put(effect.m_19544_(), effect); return true; }
    public MobEffectInstance m_21124_(MobEffect effect) { return effects.get(effect); }
    public Iterable<ItemStack> m_6168_() { return List.of(m_6844_(EquipmentSlot.FEET), m_6844_(EquipmentSlot.LEGS), m_6844_(EquipmentSlot.CHEST), m_6844_(EquipmentSlot.HEAD)); }
    public Brain<?> m_6274_() { return brain; }
    public LivingEntity m_21188_() { return lastHurtByMob; }
    public LivingEntity m_21232_() { return m_21188_(); }
    public void m_6674_(InteractionHand hand) {}
}
