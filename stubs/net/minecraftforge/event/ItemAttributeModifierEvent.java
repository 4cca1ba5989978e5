// Stand-in for Forge 1.20.1: net.minecraftforge.event.ItemAttributeModifierEvent, only what dorvovo calls.
package net.minecraftforge.event;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.Event;

public class ItemAttributeModifierEvent extends Event {
    private final ItemStack stack;
    private final EquipmentSlot slotType;
    private final Multimap<Attribute, AttributeModifier> originalModifiers;
    private final Multimap<Attribute, AttributeModifier> modifiers;
    public ItemAttributeModifierEvent(ItemStack stack, EquipmentSlot slotType, Multimap<Attribute, AttributeModifier> modifiers) { this.stack = stack; this.slotType = slotType; this.originalModifiers = modifiers; this.modifiers = HashMultimap.create(modifiers); }
    public ItemStack getItemStack() { return stack; }
    public EquipmentSlot getSlotType() { return slotType; }
    public Multimap<Attribute, AttributeModifier> getOriginalModifiers() { return originalModifiers; }
    /**
     * The copy is returned modifiable here; Forge returns a read-only view, so its changes go
     * through addModifier and removeModifier.
     */
    public Multimap<Attribute, AttributeModifier> getModifiers() { return modifiers; }
    public boolean addModifier(Attribute attribute, AttributeModifier modifier) { return modifiers.put(attribute, modifier); }
    public boolean removeModifier(Attribute attribute, AttributeModifier modifier) { return modifiers.remove(attribute, modifier); }
    public void clearModifiers() { modifiers.clear(); }
}
