/*
 * Hooks the essentia tank upgrade into the backpack screen. A factory registered for the tank
 * container type builds a control that hands all drawing to an EssentiaTankView.
 */
package dorvovo.client;

import net.minecraft.client.gui.GuiGraphics;
import net.p3pp3rf1y.sophisticatedcore.client.gui.StorageScreenBase;
import net.p3pp3rf1y.sophisticatedcore.client.gui.UpgradeGuiManager;
import net.p3pp3rf1y.sophisticatedcore.client.gui.utils.Position;

import dorvovo.compat.backpack.EssentiaTankContainer;

/** Registers the essentia tank control with Sophisticated Backpacks. */
public final class ModernBackpackClient {
    /**
     * Call once during client setup. The factory runs for each tank slot the screen shows and
     * passes slot, container, position, height and screen through.
     */
    public static void register() {
        UpgradeGuiManager.registerInventoryControl(EssentiaTankContainer.TYPE,
                (slot, container, pos, height, screen) -> new TankControl(
                        slot, container, pos, height, screen));
    }

    /**
     * Thin adapter. Rendering, the error overlay and tooltips go to the view, and mouse releases
     * are never consumed.
     */
    private static final class TankControl extends net.p3pp3rf1y.sophisticatedcore
            .client.gui.UpgradeInventoryControlBase {
        private final EssentiaTankView view;

        TankControl(int slot, EssentiaTankContainer container, Position pos,
                    int height, StorageScreenBase<?> screen) {
            view = new EssentiaTankView(container, pos, height, screen);
        }

        @Override public void render(GuiGraphics g, int x, int y) { view.render(g, x, y); }
        @Override public boolean handleMouseReleased(double x, double y, int button) {
            return false;
        }
        @Override public void renderErrorOverlay(GuiGraphics g) {
            view.renderErrorOverlay(g);
        }
        @Override public void renderTooltip(StorageScreenBase<?> screen, GuiGraphics g,
                                            int x, int y) {
            view.renderTooltip(screen, g, x, y);
        }
    }
}
