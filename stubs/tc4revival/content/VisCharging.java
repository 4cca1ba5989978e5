// Stand-in for the Thaumcraft 4 port: tc4revival.content.VisCharging, only what dorvovo calls.
package tc4revival.content;

import java.util.function.ToIntBiFunction;
import net.minecraft.world.item.ItemStack;
import tc4revival.aspect.Aspect;
import tc4revival.aspect.TCAspects;

public class VisCharging {
    public static boolean accepts(ItemStack stack) { return stack.m_41720_() instanceof CastingWandItem wand && wand.rechargeable(stack); }
    public static boolean needsCharge(ItemStack stack) { return stack.m_41720_() instanceof CastingWandItem wand && wand.rechargeable(stack) && TCAspects.catalog().primals().stream().anyMatch(a -> wand.vis(stack, a) < wand.capacity(stack)); }
    public static boolean charge(ItemStack stack, ToIntBiFunction<Aspect, Integer> source) {
        if (!(stack.m_41720_() instanceof CastingWandItem wand) || !wand.rechargeable(stack)) return false;
        boolean changed = false;
        for (Aspect a : TCAspects.catalog().primals()) { int room = Math.min(5, wand.capacity(stack) - wand.vis(stack, a)); if (room <= 0) continue; int got = source.applyAsInt(a, room); if (got > 0) { wand.receiveVis(stack, a, got, false); changed = true; } }
        return changed;
    }
    public static boolean charge(ItemStack stack, WorkbenchChargerBlockEntity charger) { return charge(stack, (a, n) -> charger.consumeVis(a, n)); }
}
