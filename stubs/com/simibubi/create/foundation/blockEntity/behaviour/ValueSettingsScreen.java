// Stand-in for Create 6: com.simibubi.create.foundation.blockEntity.behaviour.ValueSettingsScreen, only what dorvovo calls.
package com.simibubi.create.foundation.blockEntity.behaviour;

import java.util.function.Consumer;
import net.createmod.catnip.gui.AbstractSimiScreen;
import net.minecraft.core.BlockPos;

public class ValueSettingsScreen extends AbstractSimiScreen {
    public ValueSettingsScreen(BlockPos pos, ValueSettingsBoard board, ValueSettingsBehaviour.ValueSettings valueSettings, Consumer<ValueSettingsBehaviour.ValueSettings> onHover, int milestoneInterval) {}
    protected void saveAndClose(double mouseX, double mouseY) {}
    protected void renderWindow(net.minecraft.client.gui.GuiGraphics graphics, int mouseX, int mouseY, float partialTicks) {}
    /**
     * Always gives row 0, value 0; Create's picks the board cell nearest the mouse.
     */
    protected ValueSettingsBehaviour.ValueSettings getClosestCoordinate(int mouseX, int mouseY) { return new ValueSettingsBehaviour.ValueSettings(0, 0); }
}
