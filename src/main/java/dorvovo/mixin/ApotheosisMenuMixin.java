/*
 * Hooks Apotheosis's enchanting menu in several places that share one per-menu flag. Each stats
 * gather first records whether a treasure shelf is near the table; item eligibility checks and
 * enchantment selection then read that flag, the latter by handing the whole selection to
 * ApotheosisEnchantments.select. The flag is only as current as the last gatherStats call, so that
 * call must precede eligibility and selection.
 */
package dorvovo.mixin;

import dev.shadowsoffire.apotheosis.ench.table.ApothEnchantmentMenu;

import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentInstance;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Group;
import org.spongepowered.asm.mixin.injection.Redirect;

import dorvovo.compat.ApotheosisEnchantments;

/** Widens Apotheosis's enchanting table eligibility and routes its
 * enchantment selection through our compat rules, taking a nearby treasure
 * shelf into account. */
@Mixin(value = ApothEnchantmentMenu.class, remap = false)
public abstract class ApotheosisMenuMixin {
    /**
     * False until this menu's first gatherStats call, then overwritten on every call.
     */
    @Unique
    private boolean omniverse$treasureShelf;

    /** Records whether a treasure shelf is nearby each time the table gathers
     * its stats. */
    @Redirect(
            method = "*",
            at = @At(
                    value = "INVOKE",
                    target = "Ldev/shadowsoffire/apotheosis/ench/table/ApothEnchantmentMenu;gatherStats(Lnet/minecraft/world/level/Level;Lnet/minecraft/core/BlockPos;I)Ldev/shadowsoffire/apotheosis/ench/table/ApothEnchantmentMenu$TableStats;"
            ),
            remap = false
    )
    private ApothEnchantmentMenu.TableStats omniverse$readShelf(Level level, BlockPos table, int maxAged) {
        // Reads the shelf before delegating so the flag describes the same level and position as
        // the returned stats.
        this.omniverse$treasureShelf = ApotheosisEnchantments.hasShelf(level, table);
        return ApothEnchantmentMenu.gatherStats(level, table, maxAged);
    }

    /**
     * This and the next redirect target the same call under its named and its SRG name; each is
     * optional alone, and the group requires exactly one of them to apply.
     */
    @Redirect(
            method = "*",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/world/item/Item;isEnchantable(Lnet/minecraft/world/item/ItemStack;)Z"
            ),
            require = 0,
            remap = false
    )
    @Group(name = "tableEligibility", min = 1, max = 1)
    private boolean omniverse$named(Item item, ItemStack stack) {
        return this.eligible(item, stack);
    }

    @Redirect(
            method = "*",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/world/item/Item;m_8120_(Lnet/minecraft/world/item/ItemStack;)Z"
            ),
            require = 0,
            remap = false
    )
    @Group(name = "tableEligibility", min = 1, max = 1)
    private boolean omniverse$srg(Item item, ItemStack stack) {
        return this.eligible(item, stack);
    }

    @Unique
    private boolean eligible(Item item, ItemStack stack) {
        // Normally enchantable items, damageable items next to a treasure
        // shelf, and project-eligible items.
        return item.m_8120_(stack)
                || this.omniverse$treasureShelf && stack.m_41763_()
                || ApotheosisEnchantments.projectEligible(stack);
    }

    @Redirect(
            method = {"getEnchantmentList", "m_39471_"},
            at = @At(
                    value = "INVOKE",
                    target = "Ldev/shadowsoffire/apotheosis/ench/table/RealEnchantmentHelper;selectEnchantment(Lnet/minecraft/util/RandomSource;Lnet/minecraft/world/item/ItemStack;IFFFZLjava/util/Set;)Ljava/util/List;"
            ),
            remap = false
    )
    private List<EnchantmentInstance> omniverse$select(
            RandomSource random, ItemStack stack, int power, float quanta, float arcana,
            float rectification, boolean treasure, Set<Enchantment> blacklist) {
        // Replaces Apotheosis's own selection entirely; the original selectEnchantment is not
        // called, and the shelf flag is passed as the extra input.
        return ApotheosisEnchantments.select(
                this.omniverse$treasureShelf, random, stack, power, quanta, arcana, rectification, treasure,
                blacklist);
    }
}
