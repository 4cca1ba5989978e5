// Stand-in for Create 6: com.simibubi.create.content.trains.schedule.ScheduleMenu, only what dorvovo calls.
package com.simibubi.create.content.trains.schedule;

import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

public abstract class ScheduleMenu extends AbstractContainerMenu {
    protected ScheduleMenu(MenuType<?> type, int id) { super(type, id); }
}
