/*
 * Sets the rules for putting liquid aura into items. Wands that can still take vis are charged,
 * and damaged items with the repair enchantment are mended. amount reports how many millibuckets a
 * fill would use, or -1 when it does not apply. process applies that fill to a one-item copy,
 * drains the fluid stack and takes one item from the input.
 */
package dorvovo.compat.create;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraftforge.fluids.FluidStack;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.TCAspects;
import tc4revival.content.CastingWandItem;
import tc4revival.content.TCEnchantments;

import dorvovo.RevivalFeatures;

public class AuraFilling {

    public static boolean liquid(FluidStack fluid) {
        return fluid.getFluid().m_6212_(AuraContent.SOURCE.get());
    }

    public static boolean repairable(ItemStack stack) {
        return stack.m_41763_() && stack.m_41768_() && EnchantmentHelper.m_44843_(TCEnchantments.REPAIR.get(), stack) > 0;
    }

    public static boolean chargeable(ItemStack stack) {
        return stack.m_41720_() instanceof CastingWandItem wand && wand.rechargeable(stack) && missing(stack) > 0;
    }

    /**
     * Sums, over every primal aspect, the capacity minus the current vis, with each term floored
     * at 0 and added as a long. Example: capacity 100, one aspect at 40 and the rest full gives
     * 60.
     */
    public static long missing(ItemStack stack) {
        if (!(stack.m_41720_() instanceof CastingWandItem wand)) return 0;
        long missing = 0;
        for (Aspect aspect : TCAspects.catalog().primals()) {
            missing += Math.max(0L, (long) wand.capacity(stack) - wand.vis(stack, aspect));
        }
        return missing;
    }

    public static boolean accepts(ItemStack stack) {
        return RevivalFeatures.Group.CREATE.enabled() && (chargeable(stack) || repairable(stack));
    }

    /**
     * Uses one millibucket per 100 missing vis, rounded up, or one per 2 damage, rounded up, and
     * charging wins when an item qualifies for both. The result is capped by the fluid amount and
     * by 1000. Example: 250 missing vis gives 3, and damage 5 gives 3.
     */
    public static int amount(ItemStack stack, FluidStack fluid) {
        if (!liquid(fluid) || !accepts(stack)) return -1;

        long needed = chargeable(stack)
                ? (missing(stack) + 99) / 100
                : (stack.m_41773_() + 1L) / 2;
        return (int) Math.min(1000, Math.min(fluid.getAmount(), needed));
    }

    public static ItemStack process(ItemStack stack, FluidStack fluid, int requested) {
        int available = amount(stack, fluid);
        // A request of zero or less, or an input that is not applicable, returns an empty stack
        // and changes nothing.
        if (requested <= 0 || available <= 0) return ItemStack.f_41583_;

        int amount = Math.min(requested, available);
        ItemStack result = stack.m_255036_(1);
        if (result.m_41720_() instanceof CastingWandItem wand) {
            // Offers 100 vis per millibucket to the primals in catalog order, and each receiveVis
            // returns how much it took from the remaining budget.
            int budget = amount * 100;
            int accepted = 0;
            for (Aspect aspect : TCAspects.catalog().primals()) {
                int take = wand.receiveVis(result, aspect, budget, false);
                budget -= take;
                accepted += take;
                if (budget == 0) {
                    break;
                }
            }
            // If no aspect took any vis, nothing is drained and the input is left as it was.
            if (accepted == 0) return ItemStack.f_41583_;
            // Drains by the vis actually taken, rounded up. Example: amount 3 with 250 taken
            // drains 3, and 120 taken drains 2.
            fluid.shrink((accepted + 99) / 100);
        } else {
            // Repair removes 2 damage per millibucket, floored at 0, and drains the full amount.
            result.m_41721_(Math.max(0, result.m_41773_() - amount * 2));
            fluid.shrink(amount);
        }
        // The input shrinks only on success; the returned stack is a separate one-item copy.
        stack.m_41774_(1);
        return result;
    }
}
