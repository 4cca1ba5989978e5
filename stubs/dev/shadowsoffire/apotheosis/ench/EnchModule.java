// Stand-in for Apotheosis: dev.shadowsoffire.apotheosis.ench.EnchModule, only what dorvovo calls.
package dev.shadowsoffire.apotheosis.ench;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.world.item.enchantment.Enchantment;

public final class EnchModule {
    private static final Map<Enchantment, EnchantmentInfo> INFO = new HashMap<>();

    public static EnchantmentInfo getEnchInfo(Enchantment enchantment) {
        return INFO.computeIfAbsent(enchantment, e -> new EnchantmentInfo(e.m_6586_()));
    }
}
