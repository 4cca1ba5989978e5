/*
 * Airship version of Create's schedule item, limited to stacks of one. Using it may first send
 * airship station data to the player and then defers to Create's ScheduleItem. Applying it to an
 * entity whose m_20201_ is an AirshipEntity hands the interaction to AirshipSchedule.interact.
 */
package dorvovo.compat.create.airship;

import com.simibubi.create.content.trains.schedule.ScheduleItem;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public final class AirshipScheduleItem extends ScheduleItem {
	public AirshipScheduleItem() {
		super(new Item.Properties().m_41487_(1));
	}

	@Override
	public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
		// The station data is sent only on the server, only for the main hand and only when
		// m_6144_ is false, and always before the super call.
		if (!player.m_6144_() && hand == InteractionHand.MAIN_HAND && player instanceof ServerPlayer serverPlayer)
			AirshipNetwork.scheduleStations(serverPlayer);
		return super.m_7203_(level, player, hand);
	}

	@Override
	public InteractionResult handScheduleTo(ItemStack stack, Player player, LivingEntity target, InteractionHand hand) {
		// Returning PASS leaves any target that is not part of an airship to other handlers.
		if (target == null || !(target.m_20201_() instanceof AirshipEntity ship))
			return InteractionResult.PASS;
		return AirshipSchedule.interact(ship, player, hand) ? InteractionResult.SUCCESS : InteractionResult.PASS;
	}
}
