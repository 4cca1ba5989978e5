// Stand-in for Apotheosis: dev.shadowsoffire.apotheosis.ench.table.RealEnchantmentHelper, only what dorvovo calls.
package dev.shadowsoffire.apotheosis.ench.table;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentInstance;

public final class RealEnchantmentHelper {
    /**
     * Always empty here; Apotheosis picks enchantments by power and stats.
     */
    public static List<EnchantmentInstance> selectEnchantment(RandomSource random, ItemStack stack, int power, float quanta,
            float arcana, float rectification, boolean treasure, Set<Enchantment> blacklist) {
        return new ArrayList<>();
    }
}
