// Stand-in for Create 6: com.simibubi.create.content.trains.schedule.ScheduleItem, only what dorvovo calls.
package com.simibubi.create.content.trains.schedule;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class ScheduleItem extends Item {
    public ScheduleItem(Item.Properties properties) { super(properties); }
    /**
     * Always gives PASS and hands nothing over in this stub; Create gives the schedule to the
     * train of a seated conductor.
     */
    public InteractionResult handScheduleTo(ItemStack stack, Player player, LivingEntity target, InteractionHand hand) { return InteractionResult.PASS; }
    public static Schedule getSchedule(ItemStack stack) {
        if (!stack.m_41782_() || !stack.m_41783_().m_128441_("Schedule")) return null;
        return Schedule.fromTag(stack.m_41783_().m_128469_("Schedule"));
    }
}
