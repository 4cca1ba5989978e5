// Stand-in for Create 6: com.simibubi.create.content.decoration.slidingDoor.DoorControl, only what dorvovo calls.
package com.simibubi.create.content.decoration.slidingDoor;

import com.simibubi.create.foundation.gui.widget.Label;
import com.simibubi.create.foundation.gui.widget.ScrollInput;
import java.util.function.Consumer;
import net.createmod.catnip.data.Pair;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;

public enum DoorControl {
    ALL, NORTH, EAST, SOUTH, WEST, NONE;
    public boolean matches(Direction doorDirection) {
        return switch (this) {
            case ALL -> true;
            case NONE -> false;
            case NORTH -> doorDirection == Direction.NORTH;
            case EAST -> doorDirection == Direction.EAST;
            case SOUTH -> doorDirection == Direction.SOUTH;
            case WEST -> doorDirection == Direction.WEST;
        };
    }
    public static Pair<ScrollInput, Label> createWidget(int x, int y, Consumer<DoorControl> callback, DoorControl initial) {
        // Stays empty; Create's widget writes each option's name into this label as the input
        // scrolls.
        Label label = new Label(x + 4, y + 6, Component.m_237119_());
        ScrollInput input = new ScrollInput(x, y, 53, 18).withRange(0, values().length).calling(s -> callback.accept(values()[s])).setState(initial.ordinal());
        return Pair.of(input, label);
    }
}
