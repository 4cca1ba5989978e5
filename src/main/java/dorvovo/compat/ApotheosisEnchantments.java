/*
 * Links Thaumcraft-family enchantments to Apotheosis enchanting. A thread-local flag is set while
 * select runs Apotheosis's selection, and repairOverride reads it, so the legacy repair
 * enchantment can pass in additional during a treasure-shelf draw. hasShelf checks for a treasure
 * shelf around an enchanting table. additional appends project enchantments that Apotheosis did
 * not pick. setup gives infusion the Apotheosis maximum levels.
 */
package dorvovo.compat;

import dev.shadowsoffire.apotheosis.ench.EnchModule;
import dev.shadowsoffire.apotheosis.ench.EnchantmentInfo;
import dev.shadowsoffire.apotheosis.ench.table.ApothEnchantmentMenu;
import dev.shadowsoffire.apotheosis.ench.table.RealEnchantmentHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentInstance;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EnchantmentTableBlock;
import net.minecraftforge.registries.ForgeRegistries;

import tc4revival.content.LegacyRepairEnchantment;

import thaumcraft.api.crafting.InfusionEnchantmentLimits;

/** Apotheosis enchanting integration for Thaumcraft-family enchantments. */
public class ApotheosisEnchantments {
    /**
     * Registry namespaces that count as project enchantments.
     */
    public static final Set<String> PROJECTS = Set.of("thaumcraft", "automagy", "emt",
            "forbidden_magic", "gadomancy", "nodalmechanics", "taintedmagic", "thaumicbases",
            "thaumicenergistics", "thaumichorizons", "thaumicinfusion", "dorvovo",
            "thaumic_tinkerer", "warptheory", "witchinggadgets", "thaumicjourney",
            "thaumicexpedition");

    /**
     * Starts as false on each thread. Only select changes it, and it restores the previous value
     * afterwards.
     */
    private static final ThreadLocal<Boolean> TREASURE_SHELF = ThreadLocal.withInitial(() -> false);

    /** True for damaged items while a treasure-shelf draw is in progress. */
    public static boolean repairOverride(ItemStack stack) {
        // Returns false on any thread outside a select call made with shelf set to true.
        return TREASURE_SHELF.get() && stack.m_41763_();
    }

    /** Whether any project enchantment can be applied to the stack. */
    public static boolean projectEligible(ItemStack stack) {
        // Empty stacks are never eligible. Otherwise the whole enchantment registry is scanned
        // until one project enchantment accepts the stack.
        if (stack.m_41619_()) return false;
        for (Enchantment enchantment : ForgeRegistries.ENCHANTMENTS) {
            ResourceLocation id = ForgeRegistries.ENCHANTMENTS.getKey(enchantment);
            if (id != null && PROJECTS.contains(id.m_135827_())
                    && enchantment.m_6081_(stack)) return true;
        }
        return false;
    }

    /** Runs Apotheosis's selection with the treasure-shelf flag set for this thread. */
    public static List<EnchantmentInstance> select(boolean shelf, RandomSource random,
            ItemStack stack, int power, float quanta, float arcana, float rectification,
            boolean treasure, Set<Enchantment> blacklist) {
        boolean previous = TREASURE_SHELF.get();
        TREASURE_SHELF.set(shelf);
        try {
            return RealEnchantmentHelper.selectEnchantment(random, stack, power, quanta,
                    arcana, rectification, treasure, blacklist);
        } finally {
            // Restores the outer value, so nested calls keep the flag. Calling remove instead of
            // setting false resets the thread to its initial value.
            if (previous) TREASURE_SHELF.set(true);
            else TREASURE_SHELF.remove();
        }
    }

    /** Matches Apotheosis's live shelf check without compile-time coupling to its block. */
    public static boolean hasShelf(Level level, BlockPos pos) {
        Block shelf = ForgeRegistries.BLOCKS.getValue(new ResourceLocation("apotheosis:treasure_shelf"));
        // Without that block registered, no shelf can be found.
        if (shelf == null) return false;
        // Uses the enchanting table's bookshelf offsets. A shelf only counts when canReadStatsFrom
        // allows reading it from that offset.
        for (BlockPos offset : EnchantmentTableBlock.f_207902_)
            if (ApothEnchantmentMenu.canReadStatsFrom(level, pos, offset)
                    && level.m_8055_(pos.m_121955_(offset)).m_60713_(shelf)) return true;
        return false;
    }

    public static void setup() {
        // Infusion enchanting is then capped at each enchantment's Apotheosis maximum level.
        InfusionEnchantmentLimits.register(enchantment -> EnchModule.getEnchInfo(enchantment).getMaxLevel());
    }

    /** Adds project enchantments missing from the original list at their highest level fitting the power. */
    public static List<EnchantmentInstance> additional(List<EnchantmentInstance> original, int power,
            ItemStack stack, boolean treasure, Set<Enchantment> blacklist) {
        ArrayList<EnchantmentInstance> result = new ArrayList<>(original);
        for (Enchantment enchantment : ForgeRegistries.ENCHANTMENTS) {
            ResourceLocation id = ForgeRegistries.ENCHANTMENTS.getKey(enchantment);
            // Skips enchantments from other namespaces, blacklisted ones, and ones already in the
            // list. The list check compares by identity, so added entries are not repeated.
            if (id == null || !PROJECTS.contains(id.m_135827_())
                    || blacklist.contains(enchantment)
                    || result.stream().anyMatch(entry -> entry.f_44947_ == enchantment)) continue;
            boolean eligible = enchantment.m_6081_(stack)
                    || enchantment instanceof LegacyRepairEnchantment && repairOverride(stack);
            if (!eligible) continue;
            EnchantmentInfo info = EnchModule.getEnchInfo(enchantment);
            // Tries levels from the Apotheosis maximum down to the minimum and keeps the first
            // whose power window contains power. For example, with maximum 3 and power 25, if
            // level 3 needs 30–80 and level 2 needs 20–70, level 2 is added. If no level fits,
            // nothing is added.
            for (int level = info.getMaxLevel(); level >= enchantment.m_44702_(); level--) {
                if (power >= info.getMinPower(level) && power <= info.getMaxPower(level)) {
                    result.add(new EnchantmentInstance(enchantment, level));
                    break;
                }
            }
        }
        // Original entries come first, and additions follow in registry order.
        return result;
    }
}
