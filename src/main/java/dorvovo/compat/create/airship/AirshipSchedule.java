/*
 * Drives an airship through a Create train schedule that is stored as NBT on the ship's
 * FlightState. interact installs, takes back or pauses that schedule, and tick carries out one
 * step of it per call. Throttle and title entries take effect at once. A destination entry is
 * resolved to the nearest matching station on the FlightGraph, and the ship steers there through
 * FlightNavigation. On arrival, conditions and condition evaluate the wait conditions, keeping
 * per-column progress in flight.waitState. Both interact and tick refuse to act unless the
 * contraption holds a conductor burner whose heat level is not NONE.
 */
package dorvovo.compat.create.airship;

import com.simibubi.create.content.logistics.filter.FilterItemStack;
import com.simibubi.create.content.processing.burner.BlazeBurnerBlock;
import com.simibubi.create.content.trains.schedule.Schedule;
import com.simibubi.create.content.trains.schedule.ScheduleEntry;
import com.simibubi.create.content.trains.schedule.ScheduleItem;
import com.simibubi.create.content.trains.schedule.condition.FluidThresholdCondition;
import com.simibubi.create.content.trains.schedule.condition.IdleCargoCondition;
import com.simibubi.create.content.trains.schedule.condition.ItemThresholdCondition;
import com.simibubi.create.content.trains.schedule.condition.PlayerPassengerCondition;
import com.simibubi.create.content.trains.schedule.condition.RedstoneLinkCondition;
import com.simibubi.create.content.trains.schedule.condition.ScheduleWaitCondition;
import com.simibubi.create.content.trains.schedule.condition.ScheduledDelay;
import com.simibubi.create.content.trains.schedule.condition.StationPoweredCondition;
import com.simibubi.create.content.trains.schedule.condition.StationUnloadedCondition;
import com.simibubi.create.content.trains.schedule.condition.TimeOfDayCondition;
import com.simibubi.create.content.trains.schedule.destination.ChangeThrottleInstruction;
import com.simibubi.create.content.trains.schedule.destination.ChangeTitleInstruction;
import com.simibubi.create.content.trains.schedule.destination.DestinationInstruction;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fluids.FluidStack;

import dorvovo.compat.create.ArcaneCreateContent;

public final class AirshipSchedule {
	/**
	 * Parsed Schedules keyed weakly by FlightState, so an entry goes away with its state. interact
	 * fills or drops entries, and tick rebuilds a missing one from flight.schedule, so any other
	 * write to flight.schedule must also update or remove the cached entry.
	 */
	private static final Map<FlightState, Schedule> schedules = new WeakHashMap<>();

	private AirshipSchedule() {
	}

	/**
	 * Scans every block of the contraption on each call and matches the ArcaneCreateContent burner
	 * at any heat level other than NONE; tick calls this on every step while a schedule runs.
	 */
	public static boolean hasConductor(AirshipEntity entity) {
		return entity.getContraption().getBlocks().values().stream()
			.anyMatch(info -> info.f_74676_().m_60713_(ArcaneCreateContent.BURNER.get())
				&& info.f_74676_().m_61143_(BlazeBurnerBlock.HEAT_LEVEL) != BlazeBurnerBlock.HeatLevel.NONE);
	}

	/**
	 * Returns false only when the held stack is neither the schedule item nor passes m_41619_,
	 * which lets the caller pass the interaction on. Every other path returns true, including the
	 * m_9236_().f_46443_ side, where nothing is changed.
	 */
	public static boolean interact(AirshipEntity entity, Player player, InteractionHand hand) {
		ItemStack stack = player.m_21120_(hand);
		if (!stack.m_150930_(AirshipContent.SCHEDULE.get()) && !stack.m_41619_())
			return false;
		if (entity.m_9236_().f_46443_)
			return true;
		FlightState flight = entity.state();
		if (flight == null)
			return true;
		if (!hasConductor(entity)) {
			player.m_5661_(component("error.conductor"), true);
			return true;
		}

		// Every rejection below returns before any state is touched. Installing needs a non-empty
		// schedule, no schedule already on the ship, at most 256 entries, only destination, title
		// or throttle instructions, and only conditions accepted by supported.
		if (stack.m_150930_(AirshipContent.SCHEDULE.get())) {
			Schedule schedule = ScheduleItem.getSchedule(stack);
			if (schedule == null || schedule.entries.isEmpty()) {
				player.m_5661_(Component.m_237115_("create.schedule.no_stops"), true);
				return true;
			}
			if (!flight.schedule.m_128456_()) {
				player.m_5661_(Component.m_237115_("create.schedule.remove_with_empty_hand"), true);
				return true;
			}
			if (schedule.entries.size() > 256 || schedule.entries.stream().anyMatch(entry ->
				!(entry.instruction instanceof DestinationInstruction)
					&& !(entry.instruction instanceof ChangeTitleInstruction)
					&& !(entry.instruction instanceof ChangeThrottleInstruction))) {
				player.m_5661_(component("error.schedule_instruction"), true);
				return true;
			}
			// Conditions are a list of columns, each a list of its own, so two flatMaps reach
			// every single condition.
			if (schedule.entries.stream().flatMap(entry -> entry.conditions.stream()).flatMap(List::stream).anyMatch(condition -> !supported(condition))) {
				player.m_5661_(component("error.schedule_condition"), true);
				return true;
			}
			flight.schedule = schedule.write();
			// Clamps the saved progress into 0..size-1; for example, savedProgress 7 on a 3-entry
			// schedule starts at index 2, and a negative value starts at 0.
			flight.scheduleIndex = Math.max(0, Math.min(schedule.savedProgress, schedule.entries.size() - 1));
			flight.waitState = new CompoundTag();
			flight.scheduleTitle = "";
			flight.automatic = true;
			flight.paused = false;
			schedules.put(flight, schedule);
			stack.m_41774_(1);
			player.m_5661_(component("schedule.applied"), true);
		} else if (!flight.schedule.m_128456_()) {
			if (player.m_6144_()) {
				Schedule schedule = Schedule.fromTag(flight.schedule);
				// Saving the current index lets a later install of the returned item resume at the
				// same entry, through the clamp used on install.
				schedule.savedProgress = flight.scheduleIndex;
				ItemStack returned = new ItemStack(AirshipContent.SCHEDULE.get());
				returned.m_41784_().m_128365_("Schedule", schedule.write());
				player.m_21008_(hand, returned);
				flight.schedule = new CompoundTag();
				flight.waitState = new CompoundTag();
				flight.automatic = false;
				flight.paused = false;
				flight.forward = false;
				schedules.remove(flight);
			} else {
				flight.paused = !flight.paused;
				// Resuming also sets automatic, so tick runs the schedule again even if the ship
				// had been switched to manual.
				flight.automatic = true;
				player.m_5661_(component(flight.paused ? "schedule.paused" : "schedule.resumed"), true);
			}
		}
		return true;
	}

	/**
	 * Does nothing while the ship is not automatic, is paused or has no schedule. Losing the
	 * conductor or finishing a non-cyclic schedule stops the ship and sets paused, so only the
	 * pause toggle in interact restarts it. A chosen station stays in waitState under
	 * "Destination" until advance clears it.
	 */
	public static void tick(FlightData data, FlightState flight, AirshipEntity entity) {
		if (!flight.automatic || flight.paused || flight.schedule.m_128456_())
			return;
		if (!hasConductor(entity)) {
			flight.stop("airship.error.conductor");
			flight.paused = true;
			return;
		}
		Schedule schedule = schedules.computeIfAbsent(flight, key -> Schedule.fromTag(key.schedule));
		// The index runs past the end after advance on the last entry; a cyclic schedule wraps
		// back to entry 0.
		if (flight.scheduleIndex >= schedule.entries.size()) {
			if (!schedule.cyclic) {
				flight.stop("airship.schedule.complete");
				flight.paused = true;
				return;
			}
			flight.scheduleIndex = 0;
		}

		ScheduleEntry entry = schedule.entries.get(flight.scheduleIndex);
		if (entry.instruction instanceof ChangeThrottleInstruction throttle) {
			// Value is read as a percentage and clamped to 0.05..1; for example, 40 gives 0.4, 0
			// gives 0.05 and 150 gives 1.
			flight.throttle = Math.max(.05, Math.min(1, throttle.getData().m_128451_("Value") / 100d));
			advance(flight);
			return;
		}
		if (entry.instruction instanceof ChangeTitleInstruction title) {
			flight.scheduleTitle = title.getScheduleTitle();
			advance(flight);
			return;
		}
		// interact accepts only the three instruction types; any other type that reaches here
		// stops and pauses the ship.
		if (!(entry.instruction instanceof DestinationInstruction destination)) {
			flight.stop("airship.error.schedule_instruction");
			flight.paused = true;
			return;
		}

		FlightGraph graph = data.graph;
		// A stored target is reused unless its node has left the graph, so the station is chosen
		// once per entry rather than on every tick.
		UUID target = flight.waitState.m_128403_("Destination") ? flight.waitState.m_128342_("Destination") : null;
		if (target == null || graph.node(target) == null) {
			String filter = destination.getFilter();
			// Each * becomes .* and the rest is matched literally; for example, "Dock*North"
			// becomes quoted "Dock", then .*, then quoted "North". The -1 limit keeps the empty
			// trailing part, so "Dock*" still ends in .*.
			String regex = String.join(".*",
				java.util.Arrays.stream(filter.split("\\*", -1)).map(java.util.regex.Pattern::quote).toList());
			UUID from = FlightNavigation.approaching(graph, flight);
			if (from == null) {
				flight.stop("airship.error.no_exit");
				return;
			}
			// Picks the matching station with the smallest summed stepLength along shortestPath
			// from the approached node, and ties keep the first node found. The approached node
			// itself counts with an empty path at distance 0, while other stations with empty
			// paths are skipped as unreachable.
			double best = Double.POSITIVE_INFINITY;
			for (FlightGraph.Node node : graph.nodes()) {
				if (!node.station() || !node.name().matches(regex))
					continue;
				var path = graph.shortestPath(from, node.id(), flight.id, flight.portalExitNode);
				if (path.isEmpty() && !from.equals(node.id()))
					continue;
				double distance = path.stream().mapToDouble(graph::stepLength).sum();
				if (distance < best) {
					best = distance;
					target = node.id();
				}
			}
			// Unlike the conductor and completion cases, paused is not set here.
			if (target == null) {
				flight.stop("airship.schedule.no_destination");
				return;
			}
			flight.waitState.m_128362_("Destination", target);
		}

		// At the target the ship holds still, and only the entry's wait conditions decide when the
		// schedule moves on.
		if (target.equals(flight.atNode)) {
			flight.forward = false;
			flight.message = "airship.schedule.waiting";
			if (conditions(entry, flight, entity, graph.node(flight.atNode)))
				advance(flight);
			return;
		}

		FlightNavigation.prepareChoice(graph, flight);
		UUID from = FlightNavigation.approaching(graph, flight);
		if (from == null) {
			flight.stop("airship.error.no_exit");
			return;
		}
		// A locked selection is left untouched. Otherwise the ship docks when the target is the
		// node being approached, or when the path's first step is that node and it is a portal; in
		// every other case it leaves by the first exit of the path. An empty path makes the ship
		// wait with the signal message and try again on the next tick.
		if (!flight.selectionLocked) {
			if (target.equals(from)) {
				flight.dockSelected = true;
				flight.selectedExit = null;
			} else {
				var path = graph.shortestPath(from, target, flight.id, flight.portalExitNode);
				if (path.isEmpty()) {
					flight.forward = false;
					flight.message = "airship.wait.signal";
					return;
				}
				flight.dockSelected = path.get(0).equals(from) && graph.portal(from);
				flight.selectedExit = flight.dockSelected ? null : path.get(0);
			}
		}
		flight.forward = true;
		flight.reverse = false;
		flight.dockHeld = true;
	}

	/**
	 * Clears the chosen destination and all column progress so that the next entry starts fresh;
	 * an index past the end is handled by tick.
	 */
	private static void advance(FlightState flight) {
		flight.scheduleIndex++;
		flight.waitState = new CompoundTag();
		flight.forward = false;
	}

	/**
	 * Exactly the condition types that condition knows how to evaluate; interact rejects schedules
	 * that use any other type.
	 */
	private static boolean supported(ScheduleWaitCondition condition) {
		return condition instanceof ScheduledDelay
			|| condition instanceof TimeOfDayCondition
			|| condition instanceof RedstoneLinkCondition
			|| condition instanceof StationPoweredCondition
			|| condition instanceof StationUnloadedCondition
			|| condition instanceof PlayerPassengerCondition
			|| condition instanceof ItemThresholdCondition
			|| condition instanceof FluidThresholdCondition
			|| condition instanceof IdleCargoCondition;
	}

	// Each column is worked through in order; the wait ends once any column has completed all its conditions.
	private static boolean conditions(ScheduleEntry entry, FlightState flight, AirshipEntity entity,
		FlightGraph.Node station) {
		// An entry with no condition columns finishes as soon as the ship arrives.
		if (entry.conditions.isEmpty())
			return true;
		// Each column keeps its Progress index and the current condition's Context under
		// "Column<n>", and only one condition per column is tested per call. For example, a column
		// of a delay followed by a redstone link passes the delay on one tick and tests the link
		// from the next tick on.
		for (int col = 0; col < entry.conditions.size(); col++) {
			List<ScheduleWaitCondition> column = entry.conditions.get(col);
			String key = "Column" + col;
			CompoundTag state = flight.waitState.m_128469_(key);
			int index = state.m_128451_("Progress");
			// A column already past its last condition ends the wait; this is seen on the call
			// after that last condition passed.
			if (index >= column.size())
				return true;
			CompoundTag context = state.m_128469_("Context");
			if (condition(column.get(index), flight, entity, station, context)) {
				state.m_128405_("Progress", index + 1);
				// A condition that passes hands a fresh context to the next one, so counters such
				// as the idle ticks do not carry over.
				state.m_128365_("Context", new CompoundTag());
			} else {
				state.m_128365_("Context", context);
			}
			flight.waitState.m_128365_(key, state);
		}
		return false;
	}

	private static boolean condition(ScheduleWaitCondition condition, FlightState flight, AirshipEntity entity,
		FlightGraph.Node station, CompoundTag context) {
		var level = entity.m_9236_();
		// These three are delegated to Create's tickCompletion with a null train; the remaining
		// types are computed here from the station node's block, the passengers and the
		// contraption storage.
		if (condition instanceof ScheduledDelay || condition instanceof TimeOfDayCondition
			|| condition instanceof RedstoneLinkCondition)
			return condition.tickCompletion(level, (com.simibubi.create.content.trains.entity.Train) null, context);
		if (condition instanceof StationPoweredCondition) {
			return level.m_46805_(station.block()) && level.m_276867_(station.block());
		}
		if (condition instanceof StationUnloadedCondition) {
			return !level.m_46749_(station.block());
		}
		if (condition instanceof PlayerPassengerCondition player) {
			// Counts only Player passengers. With canOvershoot the count may exceed the target;
			// otherwise it must equal the target exactly.
			long count = entity.m_20197_().stream().filter(Player.class::isInstance).count();
			return player.canOvershoot() ? count >= player.getTarget() : count == player.getTarget();
		}
		if (condition instanceof ItemThresholdCondition item) {
			FilterItemStack filter = FilterItemStack.of(item.getItem(0));
			var items = entity.getContraption().getStorage().getAllItems();
			int count = 0;
			for (int slot = 0; slot < items.getSlots(); slot++) {
				ItemStack stack = items.getStackInSlot(slot);
				if (filter.test(level, stack))
					count += item.getMeasure() == 1 ? (stack.m_41613_() == stack.m_41741_() ? 1 : 0) : stack.m_41613_();
			}
			return item.getOperator().test(count, item.getThreshold());
		}
		if (condition instanceof FluidThresholdCondition fluid) {
			FilterItemStack filter = FilterItemStack.of(fluid.getItem(0));
			var fluids = entity.getContraption().getStorage().getFluids();
			long count = 0;
			if (fluids != null)
				for (int tank = 0; tank < fluids.getTanks(); tank++) {
					FluidStack stack = fluids.getFluidInTank(tank);
					if (filter.test(level, stack))
						count += stack.getAmount();
				}
			// The threshold is multiplied by 1000, and both sides are capped at Integer.MAX_VALUE
			// before the int comparison; for example, threshold 5 is compared against 5000 units.
			return fluid.getOperator().test((int) Math.min(Integer.MAX_VALUE, count),
				(int) Math.min(Integer.MAX_VALUE, fluid.getThreshold() * 1000L));
		}
		if (condition instanceof IdleCargoCondition idle) {
			// Hashes the NBT of every slot and tank into one fingerprint; it is a hash, so a
			// change that happens to hash the same goes unnoticed.
			int hash = 1;
			var items = entity.getContraption().getStorage().getAllItems();
			for (int slot = 0; slot < items.getSlots(); slot++)
				hash = 31 * hash + items.getStackInSlot(slot).serializeNBT().hashCode();
			var fluids = entity.getContraption().getStorage().getFluids();
			if (fluids != null)
				for (int tank = 0; tank < fluids.getTanks(); tank++)
					hash = 31 * hash + fluids.getFluidInTank(tank).writeToNBT(new CompoundTag()).hashCode();
			// Ticks resets to 0 when the hash changes or none was stored yet, so the condition
			// passes only once the cargo has stayed the same for more than totalWaitTicks
			// consecutive calls.
			int ticks = context.m_128441_("Hash") && hash == context.m_128451_("Hash") ? context.m_128451_("Ticks") + 1 : 0;
			context.m_128405_("Hash", hash);
			context.m_128405_("Ticks", ticks);
			return ticks > idle.totalWaitTicks();
		}
		// An unknown type never passes and shows the error message, so the ship waits at the
		// station.
		flight.message = "airship.error.schedule_condition";
		return false;
	}

	private static Component component(String key) {
		return Component.m_237115_("airship." + key);
	}
}
