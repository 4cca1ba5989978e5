/*
 * Repairs damaged items by paying aspect costs over several calls, keeping part-paid amounts in a
 * caller-supplied tag between calls. Costs come from the item's base aspects scaled by its repair
 * enchantment tier. Once every aspect is fully paid, a repair removes tier points of damage.
 */
package dorvovo.compat.create;

import java.util.Map;
import java.util.function.ToIntBiFunction;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.util.FakePlayerFactory;
import net.minecraftforge.registries.ForgeRegistries;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.AspectAmounts;
import tc4revival.aspect.TCAspects;
import tc4revival.aspect.item.ItemAspects;
import tc4revival.content.RepairableItem;
import tc4revival.content.TCEnchantments;
import tc4revival.content.VisRepair;

public final class VisItemRepair
{
    public static boolean needsRepair(ItemStack stack)
    {
        return AuraFilling.repairable(stack) && !costs(stack).isEmpty();
    }

    private static int tier(ItemStack stack)
    {
        return Math.min(2, stack.getEnchantmentLevel(TCEnchantments.REPAIR.get()));
    }

    private static AspectAmounts costs(ItemStack stack)
    {
        // Items with no base aspect entry cost nothing, which makes needsRepair false for them.
        AspectAmounts amounts = ItemAspects.baseSession().base(ForgeRegistries.ITEMS.getKey(stack.m_41720_()).toString()).orElse(null);

        return amounts == null ? new AspectAmounts() : VisRepair.costs(TCAspects.catalog(), amounts, tier(stack));
    }

    public static boolean repair(ItemStack stack, Level level, Player player, CompoundTag data, ToIntBiFunction<Aspect, Integer> extract)
    {
        // Runs only on a ServerLevel, at m_46467_() values divisible by 40, and only when
        // needsRepair holds.
        if(!(level instanceof ServerLevel repairLevel) || level.m_46467_() % 40 != 0 || !needsRepair(stack))
        {
            return false;
        }

        AspectAmounts costs = costs(stack);
        boolean complete = true;

        for(Map.Entry<Aspect, Integer> entry : costs.view().entrySet())
        {
            String key = entry.getKey().tag();
            int amount = Math.max(0, data.m_128451_(key));

            // Only the shortfall is requested. With cost 5 and 2 stored, extract is asked for 3;
            // if it returns 1, the tag holds 3 and complete becomes false, so payment resumes on a
            // later call.
            amount += extract.applyAsInt(entry.getKey(), Math.max(0, entry.getValue() - amount));
            data.m_128405_(key, amount);

            complete &= amount >= entry.getValue();
        }

        int tier = tier(stack);

        // Items that are not RepairableItem skip the beforeVisRepair veto, and a null player is
        // replaced by the level's fake player. A veto keeps the amounts already paid in the tag.
        if(!complete || stack.m_41720_() instanceof RepairableItem item && !item.beforeVisRepair(stack, player == null ? FakePlayerFactory.getMinecraft(repairLevel) : player, tier))
        {
            return false;
        }

        // Subtracting the costs instead of clearing the entries keeps any surplus for the next
        // repair.
        costs.view().forEach((aspect, amount) -> data.m_128405_(aspect.tag(), data.m_128451_(aspect.tag()) - amount));
        stack.m_41721_(Math.max(0, stack.m_41773_() - tier));
        return true;
    }

    private VisItemRepair()
    {
    }
}
