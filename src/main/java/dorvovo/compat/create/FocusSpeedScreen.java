/*
 * Reuses Create's value-settings board to pick a signed rotation speed for the focus in a given
 * hand. It uses the origin position and a value callback that does nothing. The starting speed
 * sets both the row (0 for negative) and the magnitude. A wand key press, using the current cursor
 * position, or a matching mouse button leads to saveAndClose. saveAndClose sends the chosen signed
 * speed through CreateFocusNetwork.
 */
package dorvovo.compat.create;

import com.mojang.blaze3d.platform.Window;
import com.simibubi.create.content.kinetics.motor.KineticScrollValueBehaviour;
import com.simibubi.create.foundation.blockEntity.behaviour.ValueSettingsBehaviour;
import com.simibubi.create.foundation.blockEntity.behaviour.ValueSettingsScreen;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;

import tc4revival.client.WandKeys;

public final class FocusSpeedScreen extends ValueSettingsScreen implements ThaumicCreateScreen {
    private final InteractionHand hand;

    public FocusSpeedScreen(InteractionHand hand, int speed) {
        super(BlockPos.f_121853_,
                new KineticScrollValueBehaviour(Component.m_237115_("create.kinetics.speed_controller.rotation_speed"), null, null)
                        .createBoard(Minecraft.m_91087_().f_91074_, null),
                new ValueSettingsBehaviour.ValueSettings(speed < 0 ? 0 : 1, Math.abs(speed)),
                value -> {
                },
                0);
        this.hand = hand;
    }

    @Override
    protected void saveAndClose(double mouseX, double mouseY) {
        ValueSettingsBehaviour.ValueSettings settings = getClosestCoordinate((int) mouseX, (int) mouseY);
        // Row 0 selects the negative direction
        CreateFocusNetwork.send(hand, 6, Math.max(1, settings.value()) * (settings.row() == 0 ? -1 : 1));
        m_7379_();
    }

    @Override
    public boolean m_7920_(int keyCode, int scanCode, int modifiers) {
        if (WandKeys.CHANGE_AREA.m_90832_(keyCode, scanCode)) {
            confirm();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean m_6348_(double mouseX, double mouseY, int button) {
        if (WandKeys.CHANGE_AREA.m_90830_(button)) {
            saveAndClose(mouseX, mouseY);
            return true;
        } else {
            return false;
        }
    }

    private void confirm() {
        Window window = f_96541_.m_91268_();
        // Dividing the raw cursor position by the GUI scale gives the coordinates that mouse
        // events use.
        saveAndClose(f_96541_.f_91067_.m_91589_() / window.m_85449_(), f_96541_.f_91067_.m_91594_() / window.m_85449_());
    }

    @Override
    public boolean m_7043_() {
        return false;
    }
}
