/*
 * Adds an external heat input to the alchemy furnace block entity. A caller offers energy up to
 * capacity. The shadowed burn counter is topped up by at most 4 fuel ticks per call, never past
 * 200. The energy actually spent is returned.
 */
package dorvovo.mixin;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;

import tc4revival.content.AlchemyFurnaceBlockEntity;

import dorvovo.RevivalFeatures;
import dorvovo.compat.ExternalHeatReceiver;

@Mixin(value = AlchemyFurnaceBlockEntity.class, remap = false)
public abstract class AlchemyHeatMixin implements ExternalHeatReceiver {

	@Shadow
	private int burn;

	@Shadow
	private int currentBurn;

	@Shadow
	protected abstract boolean canSmelt();

	@Shadow
	protected abstract void changed();

	@Override
	public int omniverse$heat(final int capacity, final int energyPerFuelTick, final boolean ignoreRedstone) {
		if (!RevivalFeatures.Group.EXTERNAL_HEAT.enabled()) return 0;
		final var self = (AlchemyFurnaceBlockEntity) (Object) this;
		// Returns 0 when a guard fails. The guards include a non-positive capacity and a burn
		// counter already at 200, and canSmelt() is also required unless ignoreRedstone is set.
		if (self.m_58904_() == null
			|| self.m_58904_().f_46443_
			|| self.m_58901_()
			|| capacity <= 0
			|| burn >= 200
			|| !ignoreRedstone && !canSmelt()) {
			return 0;
		}
		final int cost = Math.max(1, energyPerFuelTick);
		// Fuel ticks are the least of 4, the room left under 200, and the whole number of costs
		// that fit in capacity. For example, burn 198, capacity 50 and cost 20 give min(4, 2, 2) =
		// 2 ticks, which returns 40.
		final int fuelTicks = Math.min(Math.min(4, 200 - burn), capacity / cost);
		if (fuelTicks <= 0) return 0;
		burn += fuelTicks;
		currentBurn = Math.max(currentBurn, burn);
		changed();
		return fuelTicks * cost;
	}
}
