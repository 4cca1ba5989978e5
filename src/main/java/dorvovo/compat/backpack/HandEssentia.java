/*
 * Moves essentia between the tank upgrade and a phial or jar held by the player, in the direction
 * chosen by input. Hands are tried in order, and the first hand whose item gives a result is
 * changed, after which transfer returns true. A false result means neither hand held something
 * that could move.
 */
package dorvovo.compat.backpack;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.AspectAmounts;
import tc4revival.content.EssentiaJarItem;
import tc4revival.content.EssentiaPhialItem;
import tc4revival.content.StoredAspectItem;
import tc4revival.content.TCArcane;
import tc4revival.content.TCItems;

final class HandEssentia {
    static boolean transfer(Player player, EssentiaTankUpgradeItem.Wrapper tank, boolean input) {
        for (InteractionHand hand : InteractionHand.values()) {
            ItemStack held = player.m_21120_(hand);
            ItemStack result = ItemStack.f_41583_;
            // A full phial must hold exactly 8 of a single aspect, and the tank must take all 8 or
            // nothing happens.
            if (held.m_150930_(TCItems.ESSENTIA_PHIAL.get()) && input) {
                AspectAmounts contents = ((StoredAspectItem) held.m_41720_()).storedAspects(held);
                if (contents.size() == 1) {
                    Aspect aspect = contents.aspects().get(0);
                    if (contents.amount(aspect) == 8 && tank.insert(aspect, 8, true) == 8) {
                        tank.insert(aspect, 8, false);
                        result = new ItemStack(TCItems.EMPTY_PHIAL.get());
                    }
                }
            } else if (held.m_150930_(TCItems.EMPTY_PHIAL.get()) && !input && tank.aspect() != null && tank.amount() >= 8) {
                Aspect aspect = tank.aspect();
                tank.extract(aspect, 8, false);
                result = EssentiaPhialItem.filled(aspect);
            } else if (held.m_41720_() instanceof EssentiaJarItem jar) {
                AspectAmounts contents = jar.storedAspects(held);
                // Jars with mixed contents are skipped. On input the jar's aspect is used, on
                // output the tank's.
                if (contents.size() > 1) continue;
                Aspect aspect = input ? contents.isEmpty() ? null : contents.aspects().get(0) : tank.aspect();
                if (aspect == null) continue;
                int before = contents.amount(aspect);
                // Skips a jar whose aspect differs, a labelled jar whose AspectFilter names
                // another aspect on output, and amounts outside 0 to 64.
                if (!contents.isEmpty() && !contents.aspects().get(0).equals(aspect)
                        || !input && held.m_41782_() && held.m_41783_().m_128441_("AspectFilter")
                        && !held.m_41783_().m_128461_("AspectFilter").equals(aspect.tag())
                        || before < 0 || before > 64) continue;
                // At most 8 per use. Out of the tank, the amount is also bounded by the jar's free
                // space, so a jar holding 60 receives min(8, 4) = 4.
                int count = input ? tank.insert(aspect, Math.min(8, before), true)
                        : tank.extract(aspect, Math.min(8, 64 - before), true);
                if (count == 0) continue;
                if (input) tank.insert(aspect, count, false);
                else tank.extract(aspect, count, false);
                int after = before + (input ? -count : count);
                // A jar stays the filled item while it holds essentia or carries an AspectFilter
                // label, otherwise it becomes the empty item. Its tag is copied over before the
                // new contents are written.
                boolean portable = after > 0 || held.m_41782_() && held.m_41783_().m_128441_("AspectFilter");
                boolean voidJar = jar.m_40614_() == TCArcane.VOID_JAR.get();
                result = new ItemStack(voidJar
                        ? portable ? TCItems.FILLED_VOID_JAR.get() : TCItems.VOID_JAR.get()
                        : portable ? TCItems.FILLED_ESSENTIA_JAR.get() : TCItems.ESSENTIA_JAR.get());
                if (held.m_41782_()) result.m_41751_(held.m_41783_().m_6426_());
                ((StoredAspectItem) result.m_41720_()).setStoredAspects(result,
                        after > 0 ? new AspectAmounts().add(aspect, after) : new AspectAmounts());
            }
            if (result.m_41619_()) continue;
            // A single held item is replaced in place. From a stack, one is removed and the result
            // is offered to the inventory, with the fallback call when that fails.
            if (held.m_41613_() == 1) player.m_21008_(hand, result);
            else {
                held.m_41774_(1);
                if (!player.m_150109_().m_36054_(result)) player.m_36176_(result, false);
            }
            player.m_150109_().m_6596_();
            player.f_36096_.m_38946_();
            return true;
        }
        return false;
    }
}
