/*
 * Extends the workbench charger's tick so that, on the server, it also charges a backpack block
 * entity at the position m_7495_() derives from the charger's own, drawing vis through the
 * charger.
 */
package dorvovo.mixin;

import net.p3pp3rf1y.sophisticatedbackpacks.backpack.BackpackBlockEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import tc4revival.content.WorkbenchChargerBlockEntity;

import dorvovo.compat.backpack.BackpackVisCharging;

@Mixin(value = WorkbenchChargerBlockEntity.class, remap = false)
public abstract class BackpackWorkbenchChargerMixin {

	@Inject(method = "tick", at = @At("RETURN"))
	private void omniverse$chargeBackpack(final CallbackInfo ci) {
		final var self = (WorkbenchChargerBlockEntity) (Object) this;
		final var level = self.m_58904_();
		final var pos = self.m_58899_().m_7495_();
		// Returns early when there is no level, when f_46443_ is set, or when m_46805_ rejects the
		// target position.
		if (level == null || level.f_46443_ || !level.m_46805_(pos)) return;
		if (!(level.m_7702_(pos) instanceof final BackpackBlockEntity backpack)) return;
		// BackpackVisCharging.charge receives the charger's consumeVis as its vis source and the
		// value 5. The backpack is marked and a block update with flag 2 is sent only when charge
		// reports true, so idle ticks send no updates.
		if (BackpackVisCharging.charge(backpack.getBackpackWrapper(), self::consumeVis, 5)) {
			backpack.m_6596_();
			level.m_7260_(pos, backpack.m_58900_(), backpack.m_58900_(), 2);
		}
	}
}
