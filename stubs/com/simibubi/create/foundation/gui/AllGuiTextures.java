// Stand-in for Create 6: com.simibubi.create.foundation.gui.AllGuiTextures, only what dorvovo calls.
package com.simibubi.create.foundation.gui;

import net.createmod.catnip.gui.element.ScreenElement;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;

public enum AllGuiTextures implements ScreenElement {
    I_ASSEMBLE_TRAIN, I_DISASSEMBLE_TRAIN, I_NEW_TRAIN, JEI_DOWN_ARROW, JEI_SHADOW, SEQUENCER, SEQUENCER_EMPTY,
    STATION, STATION_ASSEMBLING, STATION_EDIT_NAME, STATION_TEXTBOX_BOTTOM, STATION_TEXTBOX_MIDDLE, STATION_TEXTBOX_SPEECH, STATION_TEXTBOX_TOP,
    THRESHOLD_SWITCH, THRESHOLD_SWITCH_CURRENT_STATE, THRESHOLD_SWITCH_MISC_INPUTS, TRAIN_HUD_FRAME, TRAIN_HUD_SPEED, TRAIN_HUD_SPEED_BG;
    /**
     * Left null, sizes zero, and render draws nothing; Create's entries carry a texture and
     * region.
     */
    public ResourceLocation location;
    private int width, height, startX, startY;
    public int getWidth() { return width; }
    public int getHeight() { return height; }
    public int getStartX() { return startX; }
    public int getStartY() { return startY; }
    public void render(GuiGraphics graphics, int x, int y) {}
}
