/*
 * Client screen for setting an essentia stockpile switch tile's upper and lower thresholds and its
 * inverted flag. Two scroll inputs hold the thresholds, and their callbacks keep the lower value
 * strictly below the upper one. User edits set a dirty flag. send() pushes both thresholds and the
 * inversion to the server in one threshold-switch packet and then clears the flag; it runs on each
 * invert click and again from the final override. Each frame reads the tile's current level and
 * powered state for display.
 */
package dorvovo.compat.create;

import com.simibubi.create.AllPackets;
import com.simibubi.create.content.redstone.thresholdSwitch.ConfigureThresholdSwitchPacket;
import com.simibubi.create.foundation.gui.AllGuiTextures;
import com.simibubi.create.foundation.gui.AllIcons;
import com.simibubi.create.foundation.gui.widget.IconButton;
import com.simibubi.create.foundation.gui.widget.ScrollInput;

import net.createmod.catnip.gui.AbstractSimiScreen;
import net.createmod.catnip.gui.element.GuiGameElement;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class EssentiaSwitchScreen extends AbstractSimiScreen {

    private final EssentiaSwitch.Tile tile;

    private ScrollInput above;
    private ScrollInput below;
    /**
     * Copied from the tile at construction and toggled locally; the tile itself only changes once
     * a packet reaches the server.
     */
    private boolean inverted;
    /**
     * Gates send() so that opening and closing the screen without edits sends nothing.
     */
    private boolean dirty;
    /**
     * Keeps input callbacks that fire during setup from counting as user edits.
     */
    private boolean initializing;

    private final AllGuiTextures background = AllGuiTextures.THRESHOLD_SWITCH;

    public EssentiaSwitchScreen(EssentiaSwitch.Tile te) {
        super(Component.m_237115_("block.dorvovo.essentia_stockpile_switch"));
        tile = te;
        inverted = tile.isInverted();
    }

    @Override
    protected void m_7856_() {
        setWindowSize(background.getWidth(), background.getHeight());
        setWindowOffset(-20, 0);
        super.m_7856_();

        initializing = true;

        // The upper range starts at 1 and the lower range stops at MAX_VALUE - 1, so the ordering
        // fix-ups below never go out of range or overflow; holding shift steps by 10.
        above = new ScrollInput(guiLeft + 48, guiTop + 23, 103, 18).withRange(1, Integer.MAX_VALUE)
                .withStepFunction(c -> c.shift ? 10 : 1)
                .titled(Component.m_237115_("create.gui.threshold_switch.upper_threshold"))
                .setState(Math.max(1, tile.onWhenAbove));
        below = new ScrollInput(guiLeft + 48, guiTop + 47, 103, 18).withRange(0, Integer.MAX_VALUE - 1)
                .withStepFunction(c -> c.shift ? 10 : 1)
                .titled(Component.m_237115_("create.gui.threshold_switch.lower_threshold"))
                .setState(Math.max(0, tile.offWhenBelow));
        // Pushes the lower threshold down when the upper one meets it, e.g. upper set to 5 while
        // lower is 7 makes lower 4.
        above.calling(newValue -> {
            if (below.getState() >= newValue.intValue()) {
                below.setState(newValue.intValue() - 1);
            }
            if (!initializing)
                dirty = true;
        });
        // Pushes the upper threshold up when the lower one meets it, e.g. lower raised to 9 while
        // upper is 9 makes upper 10.
        below.calling(newValue -> {
            if (above.getState() <= newValue.intValue()) {
                above.setState(newValue.intValue() + 1);
            }
            if (!initializing)
                dirty = true;
        });

        m_142416_(above);
        m_142416_(below);

        IconButton confirmButton = new IconButton(guiLeft + background.getWidth() - 33, guiTop + background.getHeight() - 24, AllIcons.I_CONFIRM);
        confirmButton.withCallback(this::m_7379_);
        m_142416_(confirmButton);
        // This local shadows the field, so the callback must write this.inverted.
        IconButton inverted = new IconButton(guiLeft + background.getWidth() - 62, guiTop + background.getHeight() - 24, AllIcons.I_FLIP);
        inverted.setToolTip(Component.m_237115_("create.gui.threshold_switch.invert_signal"));
        inverted.withCallback(() -> {
            this.inverted = !this.inverted;
            dirty = true;
            // Inversion is sent at once instead of waiting for the screen to close.
            send();
        });
        m_142416_(inverted);

        initializing = false;
        dirty = false;
    }

    @Override
    protected void renderWindow(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks) {
        background.render(graphics, guiLeft, guiTop);
        // Title centred across the background texture.
        graphics.m_280653_(f_96547_, f_96539_, guiLeft + background.getWidth() / 2, guiTop + 4, 0x594424);

        AllGuiTextures.THRESHOLD_SWITCH_MISC_INPUTS.render(graphics, guiLeft + 44, guiTop + 21);
        AllGuiTextures.THRESHOLD_SWITCH_MISC_INPUTS.render(graphics, guiLeft + 44, guiTop + 45);
        graphics.m_280056_(f_96547_, "\u2265 " + tile.format(above.getState(), false).getString(), guiLeft + 53, guiTop + 28, 0xffffff, true);
        graphics.m_280056_(f_96547_, "\u2264 " + tile.format(below.getState(), false).getString(), guiLeft + 53, guiTop + 52, 0xffffff, true);
        graphics.m_280480_(new ItemStack(Items.f_41978_), guiLeft + 22, guiTop + 24);
        graphics.m_280480_(new ItemStack(Items.f_42451_), guiLeft + 22, guiTop + 48);

        // The state indicator sits on the upper row when exactly one of inverted and powered is
        // true, and 24 pixels lower otherwise.
        AllGuiTextures.THRESHOLD_SWITCH_CURRENT_STATE.render(graphics, guiLeft + 20, guiTop + 20 + ((inverted ^ tile.isPowered()) ? 0 : 24));
        // A negative level means no reading and is shown as a dash.
        String text = tile.currentLevel < 0 ? "\u2014" : tile.currentLevel + "/" + tile.currentMaxLevel;
        graphics.m_280056_(f_96547_, text, guiLeft + 14, guiTop + 84, 0xffffff, true);
        GuiGameElement.of(new ItemStack(ArcaneCreateContent.SWITCH.get()))
                .scale(5)
                .at(guiLeft + background.getWidth() + 6, guiTop + background.getHeight() - 56, -200)
                .render(graphics);
    }

    private void send() {
        // The inputs are only created during setup, so nothing is sent before that has run.
        if (dirty && above != null && below != null) {
            // Packet arguments go position, lower threshold, upper threshold, inverted flag, then
            // a constant false.
            AllPackets.getChannel().sendToServer(new ConfigureThresholdSwitchPacket(tile.m_58899_(), below.getState(), above.getState(), inverted, false));
            dirty = false;
        }
    }

    @Override
    public void m_7861_() {
        this.send();
    }
}
