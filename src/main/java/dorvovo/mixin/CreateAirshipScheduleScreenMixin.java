/*
 * Adapts Create's schedule screen for airship schedules through AirshipSchedulePresentation.
 * Stacks passed to GuiGameElement.of are run through its icon method, and while it reports active,
 * the viable-station list comes from AirshipClient.scheduleStations instead of Create's own.
 */
package dorvovo.mixin;

import com.simibubi.create.content.trains.schedule.IScheduleInput;
import com.simibubi.create.content.trains.schedule.ScheduleScreen;

import java.util.List;

import net.createmod.catnip.data.IntAttached;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import dorvovo.compat.create.airship.AirshipClient;
import dorvovo.compat.create.airship.AirshipSchedulePresentation;

@Mixin(value = ScheduleScreen.class, remap = false)
public abstract class CreateAirshipScheduleScreenMixin {
	/**
	 * require = 2 demands at least two matched call sites across the listed methods, otherwise
	 * applying the mixin fails.
	 */
	@ModifyArg(
			method = {"renderInput", "renderBg", "m_7286_"},
			at = @At(value = "INVOKE", target = "Lnet/createmod/catnip/gui/element/GuiGameElement;of(Lnet/minecraft/world/item/ItemStack;)Lnet/createmod/catnip/gui/element/GuiGameElement$GuiRenderBuilder;"),
			index = 0, require = 2
	)
	private ItemStack omniverse$stationIcon(ItemStack icon) {
		return AirshipSchedulePresentation.icon(icon);
	}

	@Inject(method = "getViableStations", at = @At("HEAD"), cancellable = true)
	private void omniverse$airshipStations(IScheduleInput field,
			CallbackInfoReturnable<List<IntAttached<String>>> cir) {
		// When not active the original method runs, so other schedules keep Create's station list.
		if (AirshipSchedulePresentation.active())
			cir.setReturnValue(AirshipClient.scheduleStations());
	}
}
