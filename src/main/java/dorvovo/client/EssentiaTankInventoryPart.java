/*
 * Legacy inventory-part display for the essentia tank upgrade. It forwards rendering, the error
 * overlay and tooltips to an EssentiaTankView built from the same container, position, height and
 * screen. Mouse releases are never consumed.
 */
package dorvovo.client;

import net.minecraft.client.gui.GuiGraphics;
import net.p3pp3rf1y.sophisticatedcore.client.gui.StorageScreenBase;
import net.p3pp3rf1y.sophisticatedcore.client.gui.UpgradeInventoryPartBase;
import net.p3pp3rf1y.sophisticatedcore.client.gui.utils.Position;

import dorvovo.compat.backpack.EssentiaTankContainer;

public final class EssentiaTankInventoryPart
        extends UpgradeInventoryPartBase<EssentiaTankContainer> {
    private final EssentiaTankView view;

    /**
     * The slot goes only to the base class; the view receives everything else.
     */
    public EssentiaTankInventoryPart(
            int slot, EssentiaTankContainer container, Position pos, int height, StorageScreenBase<?> screen) {
        super(slot, container);
        view = new EssentiaTankView(container, pos, height, screen);
    }

    public void render(GuiGraphics g, int x, int y) {
        view.render(g, x, y);
    }

    public boolean handleMouseReleased(double x, double y, int button) {
        return false;
    }

    public void renderErrorOverlay(GuiGraphics g) {
        view.renderErrorOverlay(g);
    }

    public void renderTooltip(StorageScreenBase<?> screen, GuiGraphics g, int x, int y) {
        view.renderTooltip(screen, g, x, y);
    }
}
