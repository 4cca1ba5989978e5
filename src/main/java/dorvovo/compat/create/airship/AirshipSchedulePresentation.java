/*
 * Client-side lookups that retarget Create's schedule screen while a ScheduleMenu is open and the
 * stack from m_21205_ is an AirshipScheduleItem. key turns "create.schedule.no_stops" into
 * "airship.create.schedule.no_stops" only if that translation exists. icon swaps the track station
 * icon for the airship station icon.
 */
package dorvovo.compat.create.airship;

import com.simibubi.create.AllBlocks;
import com.simibubi.create.content.trains.schedule.ScheduleMenu;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.language.I18n;
import net.minecraft.world.item.ItemStack;

public final class AirshipSchedulePresentation {
	private AirshipSchedulePresentation() {
	}

	public static boolean active() {
		var mc = Minecraft.m_91087_();
		return mc != null && mc.f_91074_ != null && mc.f_91074_.f_36096_ instanceof ScheduleMenu
			&& mc.f_91074_.m_21205_().m_41720_() instanceof AirshipScheduleItem;
	}

	public static String key(String original) {
		if (!active() || !original.startsWith("create."))
			return original;
		String changed = "airship." + original;
		return I18n.m_118936_(changed) ? changed : original;
	}

	public static ItemStack icon(ItemStack original) {
		if (active() && original.m_150930_(AllBlocks.TRACK_STATION.get().m_5456_()))
			return new ItemStack(AirshipContent.STATION.get());
		return original;
	}
}
