/*
 * Decides whether a filter item lets an aspect through. An empty filter accepts everything. Create
 * filter items are checked recursively over their contents, with blacklist inversion. Tagged items
 * match by a named aspect label or by their stored aspect amounts. Anything else falls back to
 * Create's item filter against an output stack, but only when a level is given.
 */
package dorvovo.compat.create;

import com.simibubi.create.AllItems;
import com.simibubi.create.content.logistics.filter.FilterItem;
import com.simibubi.create.content.logistics.filter.FilterItemStack;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.items.ItemStackHandler;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.AspectAmounts;
import tc4revival.aspect.AspectNbt;
import tc4revival.aspect.TCAspects;

public class EssentiaFilter {
	public static boolean test(ItemStack filter, Aspect aspect) { return test(filter, aspect, null, ItemStack.f_41583_, 0); }
	public static boolean test(ItemStack filter, Aspect aspect, Level level, ItemStack output) { return test(filter, aspect, level, output, 0); }
	private static boolean test(ItemStack filter, Aspect aspect, Level level, ItemStack output, int depth) {
		// Caps nesting so filters that contain filters cannot recurse without end.
		if (depth > 16) return false;
		if (filter.m_41619_()) return true;
		if (AllItems.FILTER.isIn(filter)) { ItemStackHandler items = FilterItem.getFilterItems(filter);
			boolean blacklist = filter.m_41782_() && filter.m_41783_().m_128471_("Blacklist");
			// The first matching entry decides the result. A blacklist with no match returns true.
			for (int i = 0; i < items.getSlots(); i++) if (!items.getStackInSlot(i).m_41619_() && test(items.getStackInSlot(i), aspect, level, output, depth + 1)) return !blacklist;
			return blacklist; }
		// A label wins over stored amounts. If neither is present, the tag falls through to the
		// item test.
		if (filter.m_41782_()) { CompoundTag tag = filter.m_41783_(); Aspect label = TCAspects.catalog().find(tag.m_128461_("AspectFilter")).orElse(null); if (label != null) return label.equals(aspect); AspectAmounts stored = AspectNbt.read(tag, TCAspects.catalog()).amounts(); if (!stored.isEmpty()) return stored.contains(aspect); }
		// The two-argument overload passes no level and an empty output, so this path is always
		// false for it.
		return level != null && !output.m_41619_() && FilterItemStack.of(filter.m_41777_()).test(level, output);
	}
}
