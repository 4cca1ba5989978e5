/*
 * Draws an essentia tank in a backpack screen as a vertical bar. The bar has a framed background,
 * a tinted animated fill sized by the stored amount, and a glass overlay on top. The view also
 * draws the error highlight and a hover tooltip. It reads the container on every call and keeps no
 * tank state of its own.
 */
package dorvovo.client;

import java.util.ArrayList;
import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.InventoryMenu;
import net.p3pp3rf1y.sophisticatedcore.client.gui.StorageScreenBase;
import net.p3pp3rf1y.sophisticatedcore.client.gui.utils.Dimension;
import net.p3pp3rf1y.sophisticatedcore.client.gui.utils.GuiHelper;
import net.p3pp3rf1y.sophisticatedcore.client.gui.utils.Position;
import net.p3pp3rf1y.sophisticatedcore.client.gui.utils.TextureBlitData;
import net.p3pp3rf1y.sophisticatedcore.client.gui.utils.UV;

import tc4revival.aspect.Aspect;

import thaumcraft.api.aspects.AspectViews;

import dorvovo.compat.backpack.EssentiaTankContainer;

/** Sophisticated Backpacks control drawing an essentia tank as a filled bar. */
public final class EssentiaTankView {
    private final EssentiaTankContainer container;
    /**
     * Region of the shared controls texture, 16 wide and 18 tall, tiled down the bar over the
     * fill.
     */
    private static final TextureBlitData OVERLAY = new TextureBlitData(
            GuiHelper.GUI_CONTROLS, Dimension.SQUARE_256, new UV(47, 30), new Dimension(16, 18));
    private final Position pos;
    private final int height;
    private final StorageScreenBase<?> screen;

    public EssentiaTankView(EssentiaTankContainer container, Position pos,
                            int height, StorageScreenBase<?> screen) {
        this.container = container;
        this.pos = pos;
        this.height = height;
        this.screen = screen;
    }

    public void render(GuiGraphics g, int mouseX, int mouseY) {
        int x = pos.x() + 9, y = pos.y();
        // End pieces are at most 18 pixels and at most half the height, so the top and bottom
        // pieces never overlap. Middle pieces fill the gap in 18-pixel steps, and the last one is
        // cut short. For height 50: the top is 18, one middle piece of 14 sits at offset 18, and
        // the bottom 18 sits at offset 32.
        int cap = Math.min(18, height / 2);
        GuiHelper.blit(g, x, y, GuiHelper.BAR_BACKGROUND_TOP, 18, cap);
        for (int offset = cap; offset < height - cap; offset += 18) {
            GuiHelper.blit(g, x, y + offset, GuiHelper.BAR_BACKGROUND_MIDDLE, 18,
                    Math.min(18, height - cap - offset));
        }
        GuiHelper.blit(g, x, y + height - cap, GuiHelper.BAR_BACKGROUND_BOTTOM, 18, cap);
        Aspect aspect = container.aspect();
        if (aspect != null && container.amount() > 0) {
            // The fill spans at most height minus 2, the inside of the 1-pixel frame. The amount
            // is clamped to capacity, and capacity is floored at 1 so zero never divides. Long
            // math keeps the product from overflowing. Height 50, amount 250 and capacity 1000
            // give 48 * 250 / 1000 = 12 pixels, drawn up from y + 37.
            int fill = (int) ((height - 2L) * Math.min(container.amount(), container.capacity())
                    / Math.max(1, container.capacity()));
            TextureAtlasSprite sprite = Minecraft.m_91087_().m_91258_(InventoryMenu.f_39692_)
                    .apply(new ResourceLocation("thaumcraft:block/animatedglow"));
            GuiHelper.renderTiledFluidTextureAtlas(
                    g, sprite, 0xff000000 | aspect.color(), x + 1, y + height - 1 - fill, fill);
        }
        // The overlay is shifted 100 along z between a push and its matching pop, so it covers the
        // fill without moving anything drawn later.
        g.m_280168_().m_85836_();
        g.m_280168_().m_252880_(0f, 0f, 100f);
        for (int offset = 0; offset < height; offset += 18) {
            GuiHelper.blit(g, x + 1, y + offset, OVERLAY, 16, Math.min(18, height - offset));
        }
        g.m_280168_().m_85849_();
    }

    public boolean handleMouseReleased(double mouseX, double mouseY, int button) {
        return false;
    }

    public void renderErrorOverlay(GuiGraphics g) {
        screen.renderOverlay(g, StorageScreenBase.ERROR_SLOT_COLOR,
                pos.x() + 10, pos.y() + 1, 16, height - 2);
    }

    public void renderTooltip(StorageScreenBase<?> screen, GuiGraphics g,
                              int mouseX, int mouseY) {
        int x = screen.getGuiLeft() + pos.x() + 10;
        int y = screen.getGuiTop() + pos.y() + 1;
        // The hit box is the same inner area the error overlay uses, in absolute screen
        // coordinates, so the frame edge shows no tooltip.
        if (mouseX < x || mouseX >= x + 16 || mouseY < y || mouseY >= y + height - 2) return;
        ArrayList<Component> lines = new ArrayList<>();
        lines.add(Component.m_237115_("item.dorvovo.essentia_tank_upgrade"));
        if (container.aspect() != null) {
            lines.add(Component.m_237113_(AspectViews.display(container.aspect()).displayName()));
        }
        lines.add(Component.m_237113_(container.amount() + " / " + container.capacity()));
        g.m_280677_(Minecraft.m_91087_().f_91062_, lines, Optional.empty(), mouseX, mouseY);
    }
}
