// Stand-in for Minecraft 1.20.1: net.minecraft.world.item.Item, only what dorvovo calls.
package net.minecraft.world.item;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;
import java.util.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.core.BlockPos;
import net.minecraftforge.common.capabilities.ICapabilityProvider;

public class Item implements ItemLike {
    public static final Map<Block, Item> f_41373_ = new HashMap<>();
    private final int maxStackSize, maxDamage;
    private final Item craftingRemainingItem;
    private final Rarity rarity;
    public Item(Properties properties) {
        maxStackSize = properties.maxStackSize; maxDamage = properties.maxDamage;
        craftingRemainingItem = properties.craftingRemainingItem; rarity = properties.rarity;
    }
    public static Item m_41439_(Block block) { return f_41373_.getOrDefault(block, Items.f_41852_); }
    public String toString() { ResourceLocation id = BuiltInRegistries.f_257033_.m_7981_(this); return id == null ? getClass().getSimpleName() : id.m_135815_(); }
    public Item m_5456_() { return this; }
    public boolean canPerformAction(ItemStack stack, net.minecraftforge.common.ToolAction action) { return false; }
    public int m_41459_() { return maxStackSize; }
    public int m_41462_() { return maxDamage; }
    public boolean m_41465_() { return maxDamage > 0; }
    public boolean m_41470_() { return craftingRemainingItem != null; }
    /**
     * Returns the set rarity even for enchanted stacks. Minecraft raises an enchanted common or
     * uncommon item to rare and a rare one to epic.
     */
    public Rarity m_41460_(ItemStack stack) { return rarity; }
    public String m_5524_() { ResourceLocation id = BuiltInRegistries.f_257033_.m_7981_(this); return id == null ? "item.unregistered" : "item." + id.m_135827_() + "." + id.m_135815_().replace('/', '.'); }
    public String m_5671_(ItemStack stack) { return m_5524_(); }
    public Component m_41466_() { return Component.m_237115_(m_5524_()); }
    public Component m_7626_(ItemStack stack) { return Component.m_237115_(m_5671_(stack)); }
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) { return InteractionResultHolder.m_19098_(player.m_21120_(hand)); }
    public InteractionResult m_6225_(UseOnContext context) { return InteractionResult.PASS; }
    public InteractionResult m_6880_(ItemStack stack, Player player, LivingEntity target, InteractionHand hand) { return InteractionResult.PASS; }
    public void m_6883_(ItemStack stack, Level level, Entity holder, int slot, boolean selected) {}
    public void m_7373_(ItemStack stack, Level level, List<Component> lines, TooltipFlag flag) {}
    public boolean m_6777_(BlockState state, Level level, BlockPos pos, Player player) { return true; }
    public void onArmorTick(ItemStack stack, Level level, Player player) {}
    public boolean m_6832_(ItemStack tool, ItemStack material) { return false; }
    public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) { return false; }
    public boolean m_8120_(ItemStack stack) { return maxStackSize == 1 && m_41465_(); }
    public int m_6473_() { return 0; }
    public boolean m_142522_(ItemStack stack) { return stack.m_41768_(); }
    public int m_142158_(ItemStack stack) { return maxDamage <= 0 ? 13 : Math.round(13.0F - stack.m_41773_() * 13.0F / maxDamage); }
    /**
     * Always green here, whereas Minecraft shifts the bar from green toward red as damage grows.
     */
    public int m_142159_(ItemStack stack) { return 0xFF00; }
    public int m_8105_(ItemStack stack) { return 0; }
    public void m_5929_(Level level, LivingEntity entity, ItemStack stack, int remaining) {}
    public void m_5551_(ItemStack stack, Level level, LivingEntity entity, int remaining) {}
    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity entity) { return stack; }
    public Multimap<Attribute, AttributeModifier> m_7167_(EquipmentSlot slot) { return ImmutableMultimap.of(); }
    public Multimap<Attribute, AttributeModifier> getAttributeModifiers(EquipmentSlot slot, ItemStack stack) { return m_7167_(slot); }
    public ICapabilityProvider initCapabilities(ItemStack stack, CompoundTag nbt) { return null; }
    public int getEntityLifespan(ItemStack stack, Level level) { return 6000; }
    public void initializeClient(java.util.function.Consumer<net.minecraftforge.client.extensions.common.IClientItemExtensions> consumer) {}
    public boolean hasCraftingRemainingItem(ItemStack stack) { return m_41470_(); }
    public ItemStack getCraftingRemainingItem(ItemStack stack) { return m_41470_() ? new ItemStack(craftingRemainingItem) : ItemStack.f_41583_; }
    public InteractionResult onItemUseFirst(ItemStack stack, UseOnContext context) { return InteractionResult.PASS; }
    public boolean onLeftClickEntity(ItemStack stack, Player player, Entity target) { return false; }
    public int getMaxStackSize(ItemStack stack) { return m_41459_(); }
    public int getMaxDamage(ItemStack stack) { return m_41462_(); }
    public boolean isDamageable(ItemStack stack) { return m_41465_(); }
    public int getDamage(ItemStack stack) { return stack.m_41783_() == null ? 0 : stack.m_41783_().m_128451_("Damage"); }
    public void setDamage(ItemStack stack, int damage) { stack.m_41784_().m_128405_("Damage", Math.max(0, damage)); }
    public int getEnchantmentValue(ItemStack stack) { return m_6473_(); }
    public static class Properties {
        int maxStackSize = 64, maxDamage;
        Item craftingRemainingItem;
        Rarity rarity = Rarity.COMMON;
        /**
         * Accepts any size even after durability is set, whereas Minecraft throws when an item
         * with durability is given a stack size.
         */
        public Properties m_41487_(int size) { maxStackSize = size; return this; }
        public Properties m_41499_(int damage) { return maxDamage == 0 ? m_41503_(damage) : this; }
        public Properties m_41503_(int damage) { maxDamage = damage; maxStackSize = 1; return this; }
        public Properties m_41495_(Item item) { craftingRemainingItem = item; return this; }
        public Properties m_41497_(Rarity rarity) { this.rarity = rarity; return this; }
    }
}
