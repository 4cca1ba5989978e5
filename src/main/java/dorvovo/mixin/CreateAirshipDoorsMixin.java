package dorvovo.mixin;

import com.simibubi.create.content.contraptions.behaviour.MovementContext;
import com.simibubi.create.content.decoration.slidingDoor.SlidingDoorMovementBehaviour;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import dorvovo.compat.create.airship.AirshipEntity;

/**
 * Lets an airship decide when the sliding doors on it open; other contraptions are untouched.
 */
@Mixin(value = SlidingDoorMovementBehaviour.class, remap = false)
public abstract class CreateAirshipDoorsMixin {
	@Inject(method = "shouldOpen", at = @At("HEAD"), cancellable = true)
	private void omniverse$airshipDock(MovementContext context, CallbackInfoReturnable<Boolean> cir) {
		// On an airship the ship decides, but a disabled door actor stays shut.
		if (context.contraption.entity instanceof AirshipEntity ship)
			cir.setReturnValue(!context.disabled && ship.doorsOpen(context));
	}

	@Inject(method = "shouldUpdate", at = @At("HEAD"), cancellable = true)
	private void omniverse$initialDock(MovementContext context, boolean open,
			CallbackInfoReturnable<Boolean> cir) {
		// Only the first movement on an airship is changed; later updates use Create's own logic.
		if (!(context.contraption.entity instanceof AirshipEntity) || !context.firstMovement)
			return;
		// On the first movement, store the state and report whether it differs from the stored one.
		boolean changed = !context.data.m_128441_("Open") || context.data.m_128471_("Open") != open;
		// Stored so a later comparison sees the current state.
		context.data.m_128379_("Open", open);
		cir.setReturnValue(changed);
	}
}
