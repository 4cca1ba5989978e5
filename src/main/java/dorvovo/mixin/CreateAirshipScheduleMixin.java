/*
 * Adds a step to the schedule edit packet's handler that queues work saving the packet's schedule
 * onto an airship schedule item held in the main hand. The injection does not cancel, so the
 * original handler still runs afterwards.
 */
package dorvovo.mixin;

import com.simibubi.create.content.trains.schedule.Schedule;
import com.simibubi.create.content.trains.schedule.ScheduleEditPacket;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import dorvovo.compat.create.airship.AirshipContent;

/**
 * Stores an edited schedule on the airship schedule item held in the main hand, or removes
 * it when the schedule is empty.
 */
@Mixin(value = ScheduleEditPacket.class, remap = false)
public abstract class CreateAirshipScheduleMixin {
	@Shadow
	private Schedule schedule;

	@Inject(method = "handle", at = @At("HEAD"))
	private void omniverse$saveAirshipSchedule(NetworkEvent.Context ctx,
			CallbackInfoReturnable<Boolean> cir) {
		// enqueueWork defers the save to the server's main thread, where changing the player's
		// item belongs.
		ctx.enqueueWork(() -> {
			ServerPlayer player = ctx.getSender();
			if (player == null)
				return;
			ItemStack stack = player.m_21205_();
			// Other items and schedules of more than 256 entries are left alone; exactly 256 is
			// still saved.
			if (!stack.m_150930_(AirshipContent.SCHEDULE.get())
					|| schedule.entries.size() > 256)
				return;
			if (schedule.entries.isEmpty())
				stack.m_41749_("Schedule");
			else
				stack.m_41784_().m_128365_("Schedule", schedule.write());
			player.m_36335_().m_41524_(stack.m_41720_(), 5);
		});
	}
}
