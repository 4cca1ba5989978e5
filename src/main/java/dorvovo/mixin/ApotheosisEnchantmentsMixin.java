package dorvovo.mixin;

import java.util.List;
import java.util.Set;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentInstance;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import dorvovo.compat.ApotheosisEnchantments;

/** Lets Apotheosis's enchantment helper roll for items accepted by our compat
 * rules and appends our additional enchantment results. */
@Mixin(targets = "dev.shadowsoffire.apotheosis.ench.table.RealEnchantmentHelper", remap = false)
public abstract class ApotheosisEnchantmentsMixin {
    /** Gives items without enchantability a value of 1 when the repair
     * override or project eligibility applies to them. */
    @Redirect(method = "selectEnchantment",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/world/item/ItemStack;getEnchantmentValue()I"),
            remap = false)
    private static int omniverse$enchantability(ItemStack stack) {
        // Real enchantability always wins; the fallback of 1 only lifts zero or negative values,
        // and other items stay at 0.
        int base = stack.getEnchantmentValue();
        return base > 0 ? base
                : ApotheosisEnchantments.repairOverride(stack)
                        || ApotheosisEnchantments.projectEligible(stack) ? 1 : 0;
    }

    @Inject(method = "getAvailableEnchantmentResults", at = @At("RETURN"), cancellable = true, remap = false)
    private static void omniverse$projectEnchantments(
            int power, ItemStack stack, boolean treasure, Set<Enchantment> blacklist,
            CallbackInfoReturnable<List<EnchantmentInstance>> cir) {
        // Runs on return so the extra results are appended to Apotheosis's own list rather than
        // replacing its computation.
        cir.setReturnValue(ApotheosisEnchantments.additional(cir.getReturnValue(), power, stack, treasure, blacklist));
    }
}
