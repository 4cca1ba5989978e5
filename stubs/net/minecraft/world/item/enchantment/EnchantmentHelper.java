// Stand-in for Minecraft 1.20.1: net.minecraft.world.item.enchantment.EnchantmentHelper, only what dorvovo calls.
package net.minecraft.world.item.enchantment;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

public class EnchantmentHelper {
    public static int m_44843_(Enchantment enchantment, ItemStack stack) {
        CompoundTag tag = stack.m_41619_() ? null : stack.m_41783_();
        ResourceLocation id = ForgeRegistries.ENCHANTMENTS.getKey(enchantment);
        if (tag == null || id == null) return 0;
        // Ids compare as raw text, so a bare one misses; the game parses it first.
        for (Tag entry : tag.m_128437_("Enchantments", 10))
            if (id.toString().equals(((CompoundTag) entry).m_128461_("id"))) return Math.max(0, Math.min(255, ((CompoundTag) entry).m_128451_("lvl")));
        return 0;
    }
}
