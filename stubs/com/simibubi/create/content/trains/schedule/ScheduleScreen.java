// Stand-in for Create 6: com.simibubi.create.content.trains.schedule.ScheduleScreen, only what dorvovo calls.
package com.simibubi.create.content.trains.schedule;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public abstract class ScheduleScreen extends Screen {
    protected ScheduleScreen(Component title) { super(title); }
}
