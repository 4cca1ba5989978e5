/*
 * Runs at the head of Create's client controls tick. When an AirshipEntity is being controlled,
 * the ship lets shift end control, and the key is really pressed, it ends local control, sends the
 * server an input packet for the ship, clears the key and skips the rest of the tick.
 */
package dorvovo.mixin;

import com.simibubi.create.AllPackets;
import com.simibubi.create.content.contraptions.actors.trainControls.ControlsHandler;
import com.simibubi.create.content.contraptions.actors.trainControls.ControlsInputPacket;
import com.simibubi.create.foundation.utility.ControlsUtil;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import dorvovo.compat.create.airship.AirshipClient;
import dorvovo.compat.create.airship.AirshipEntity;

/**
 * Releases the controls of an airship when the local player presses shift, if the ship
 * says that shift stops controlling it.
 */
@Mixin(value = ControlsHandler.class, remap = false)
public abstract class CreateAirshipControlsExitMixin {
	@Inject(method = "tick", at = @At("HEAD"), cancellable = true)
	private static void omniverse$releaseOnShift(CallbackInfo ci) {
		Minecraft minecraft = Minecraft.m_91087_();
		if (minecraft.f_91074_ == null || minecraft.f_91080_ != null)
			return;
		if (!(ControlsHandler.getContraption() instanceof AirshipEntity ship))
			return;
		if (!AirshipClient.shiftStopsControlling(ship)
				|| !ControlsUtil.isActuallyPressed(minecraft.f_91066_.f_92090_))
			return;

		// Read before stopControlling, so the packet carries the position captured while control
		// was still active.
		BlockPos position = ControlsHandler.getControlsPos();
		ControlsHandler.stopControlling();
		// An empty input list is sent with the ship's entity id and the controls position.
		AllPackets.getChannel().sendToServer(new ControlsInputPacket(List.of(), false,
				ship.m_19879_(), position, true));
		// Clearing the key state keeps the same press from being seen again on the next tick.
		minecraft.f_91066_.f_92090_.m_7249_(false);
		// Cancelling keeps Create's tick from handling input for a contraption that is no longer
		// controlled.
		ci.cancel();
	}
}
