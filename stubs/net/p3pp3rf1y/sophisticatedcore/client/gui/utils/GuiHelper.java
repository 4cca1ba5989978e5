// Stand-in for Sophisticated Core: net.p3pp3rf1y.sophisticatedcore.client.gui.utils.GuiHelper, only what dorvovo calls.
package net.p3pp3rf1y.sophisticatedcore.client.gui.utils;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.resources.ResourceLocation;
import net.p3pp3rf1y.sophisticatedcore.client.gui.controls.ToggleButton;

public class GuiHelper {
    public static final ResourceLocation GUI_CONTROLS = new ResourceLocation("sophisticatedcore", "textures/gui/gui_controls.png");
    public static final TextureBlitData BAR_BACKGROUND_TOP = new TextureBlitData(GUI_CONTROLS, Dimension.SQUARE_256, new UV(29, 66), new Dimension(18, 18));
    public static final TextureBlitData BAR_BACKGROUND_MIDDLE = new TextureBlitData(GUI_CONTROLS, Dimension.SQUARE_256, new UV(29, 84), new Dimension(18, 18));
    public static final TextureBlitData BAR_BACKGROUND_BOTTOM = new TextureBlitData(GUI_CONTROLS, Dimension.SQUARE_256, new UV(29, 102), new Dimension(18, 18));

    public static ToggleButton.StateData getButtonStateData(UV uv, String tooltip, Dimension standardButtonBackground, Position offset) { return new ToggleButton.StateData(uv, tooltip, standardButtonBackground, offset); }
    /**
     * Draws nothing in this stub; the library's blit draws the texture region at x, y.
     */
    public static void blit(GuiGraphics graphics, int x, int y, TextureBlitData texture, int width, int height) {}
    public static void renderTiledFluidTextureAtlas(GuiGraphics graphics, TextureAtlasSprite sprite, int color, int x, int y, int height) {}
    /**
     * Also a no-op here, unlike the library, which draws the grid of slot backgrounds.
     */
    public static void renderSlotsBackground(GuiGraphics graphics, int x, int y, int slotsInRow, int slotsInColumn) {}
}
