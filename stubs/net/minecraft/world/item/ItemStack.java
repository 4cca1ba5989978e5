// Stand-in for Minecraft 1.20.1: net.minecraft.world.item.ItemStack, only what dorvovo calls.
package net.minecraft.world.item;

import com.google.common.collect.Multimap;
import java.text.DecimalFormat;
import java.util.Objects;
import java.util.function.Consumer;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.network.chat.Component;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraft.core.Direction;

public final class ItemStack implements ICapabilityProvider {
    public static final ItemStack f_41583_ = new ItemStack((Item) null);
    public static final DecimalFormat f_41584_ = new DecimalFormat("#.##");
    private final Item item;
    private int count;
    private CompoundTag tag;
    private ICapabilityProvider capabilities;
    private boolean capabilitiesInit;
    public ItemStack(ItemLike item) { this(item, 1); }
    public ItemStack(ItemLike item, int count) { this(item, count, null); }
    public ItemStack(ItemLike item, int count, CompoundTag tag) { this.item = item == null ? null : item.m_5456_(); this.count = count; this.tag = tag; }
    public static ItemStack m_41712_(CompoundTag tag) {
        Item item = tag == null ? null : BuiltInRegistries.f_257033_.m_7745_(ResourceLocation.tryParse(tag.m_128461_("id")));
        if (item == null) return f_41583_;
        return new ItemStack(item, tag.m_128445_("Count"), tag.m_128425_("tag", 10) ? tag.m_128469_("tag").m_6426_() : null);
    }
    public CompoundTag m_41739_(CompoundTag out) {
        out.m_128359_("id", String.valueOf(BuiltInRegistries.f_257033_.m_7981_(m_41720_())));
        out.m_128344_("Count", (byte) count);
        if (tag != null) out.m_128365_("tag", tag.m_6426_());
        return out;
    }
    public CompoundTag serializeNBT() { return m_41739_(new CompoundTag()); }
    public boolean m_41619_() { return item == null || item == Items.f_41852_ || count <= 0; }
    public Item m_41720_() { return m_41619_() ? Items.f_41852_ : item; }
    public Item getItem() { return m_41720_(); }
    public boolean m_150930_(Item other) { return m_41720_() == other; }
    public boolean m_204117_(TagKey<Item> key) { return BuiltInRegistries.f_257033_.m_7854_(m_41720_()).flatMap(BuiltInRegistries.f_257033_::m_203636_).map(h -> h.m_203656_(key)).orElse(false); }
    public int m_41613_() { return m_41619_() ? 0 : count; }
    public void m_41764_(int count) { this.count = count; }
    public void m_41769_(int amount) { count += amount; }
    public void m_41774_(int amount) { count -= amount; }
    public int m_41741_() { return m_41619_() ? 64 : item.getMaxStackSize(this); }
    public ItemStack m_41777_() { return m_41619_() ? f_41583_ : new ItemStack(item, count, tag == null ? null : tag.m_6426_()); }
    public ItemStack m_255036_(int count) { ItemStack copy = m_41777_(); if (!copy.m_41619_()) copy.m_41764_(count); return m_41619_() ? f_41583_ : copy; }
    public ItemStack m_41620_(int amount) { int n = Math.min(amount, m_41613_()); ItemStack out = m_255036_(n); m_41774_(n); return out; }
    public boolean m_41782_() { return tag != null; }
    public boolean hasTag() { return m_41782_(); }
    public CompoundTag m_41783_() { return tag; }
    public CompoundTag getTag() { return tag; }
    /**
     * Only stores the tag, whereas Minecraft also rewrites the damage value when the item can be
     * damaged.
     */
    public void m_41751_(CompoundTag tag) { this.tag = tag; }
    public CompoundTag m_41784_() { if (tag == null) tag = new CompoundTag(); return tag; }
    public void m_41749_(String key) { if (tag != null) { tag.m_128473_(key); if (tag.m_128456_()) tag = null; } }
    public boolean m_41763_() { return !m_41619_() && item.isDamageable(this); }
    public boolean m_41768_() { return m_41763_() && m_41773_() > 0; }
    public int m_41773_() { return m_41619_() ? 0 : item.getDamage(this); }
    public void m_41721_(int damage) { if (!m_41619_()) item.setDamage(this, damage); }
    public int m_41776_() { return m_41619_() ? 0 : item.getMaxDamage(this); }
    /**
     * Damages on any side and for creative players, with no Unbreaking roll and no break stat.
     * Minecraft skips the client side and instabuild players, and it lets Unbreaking cancel
     * points.
     */
    public <T extends LivingEntity> void m_41622_(int amount, T entity, Consumer<T> onBroken) {
        if (!m_41763_() || amount <= 0) return;
        m_41721_(m_41773_() + amount);
        if (m_41773_() >= m_41776_()) { onBroken.accept(entity); m_41774_(1); m_41721_(0); }
    }
    public boolean m_41793_() { return tag != null && tag.m_128425_("Enchantments", 9) && !tag.m_128437_("Enchantments", 10).isEmpty(); }
    public int m_41779_() { return m_41619_() ? 0 : item.m_8105_(this); }
    public ItemStack m_41671_(Level level, LivingEntity entity) { return m_41619_() ? this : item.m_5922_(this, level, entity); }
    public void m_41674_(Level level, LivingEntity entity, int remaining) { if (!m_41619_()) item.m_5551_(this, level, entity, remaining); }
    /**
     * Reads only the item's modifiers. Minecraft first uses an AttributeModifiers list in the
     * stack's tag, and Forge then fires its modifier event.
     */
    public Multimap<Attribute, AttributeModifier> m_41638_(EquipmentSlot slot) { return m_41720_().getAttributeModifiers(slot, this); }
    /**
     * Built from the item alone on first query, whereas Forge builds it with the stack and adds
     * capabilities attached by event.
     */
    public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
        if (!capabilitiesInit) { capabilitiesInit = true; if (!m_41619_()) capabilities = item.initCapabilities(this, null); }
        return capabilities == null ? LazyOptional.empty() : capabilities.getCapability(cap, side);
    }
    public int getEnchantmentLevel(Enchantment enchantment) { return EnchantmentHelper.m_44843_(enchantment, this); }
    public int getEnchantmentValue() { return m_41720_().getEnchantmentValue(this); }
    public boolean hasCraftingRemainingItem() { return m_41720_().hasCraftingRemainingItem(this); }
    public ItemStack getCraftingRemainingItem() { return m_41720_().getCraftingRemainingItem(this); }
    public static boolean m_41656_(ItemStack a, ItemStack b) { return a.m_41720_() == b.m_41720_(); }
    /**
     * Does not compare capabilities, which Forge also checks.
     */
    public static boolean m_150942_(ItemStack a, ItemStack b) { return a.m_41720_() == b.m_41720_() && (a.m_41619_() && b.m_41619_() || Objects.equals(a.tag, b.tag)); }
    public static boolean m_41728_(ItemStack a, ItemStack b) { return a == b || a.m_41613_() == b.m_41613_() && m_150942_(a, b); }
    public String toString() { return m_41613_() + " " + m_41720_(); }
}
