/*
 * Holds the text of the map node currently under the mouse and draws it as a tooltip. Only the key
 * that set the hover can update or remove it. The text is drawn only while the screen that was
 * open when hovering began is still being rendered.
 */
package dorvovo.client;

import java.util.ArrayList;
import java.util.Objects;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** Draws the hovered map node's details as a tooltip at the mouse position. */
@Mod.EventBusSubscriber(modid = "dorvovo", value = Dist.CLIENT)
public final class NodeMapTooltip {
    private static String owner, text;
    private static Screen screen;

    public static void hover(String key, String value) {
        // Remembers the open screen, so the tooltip is not drawn on a different screen opened
        // later.
        owner = key; text = value; screen = Minecraft.m_91087_().f_91080_;
    }

    public static void update(String key, String value) {
        // Updates or a leave from a different key are ignored, so a stale callback cannot
        // overwrite or clear another node's tooltip.
        if (Objects.equals(owner, key)) text = value;
    }

    public static void leave(String key) {
        if (Objects.equals(owner, key)) clear();
    }

    public static void clear() {
        owner = null; text = null; screen = null;
    }

    @SubscribeEvent
    public static void draw(ScreenEvent.Render.Post event) {
        if (text == null || screen == null || event.getScreen() != screen) return;
        Font font = Minecraft.m_91087_().f_91062_;
        var lines = new ArrayList<FormattedCharSequence>();
        // The wrap width is the screen width minus 24, clamped to 20–260. A 200-wide screen gives
        // 176.
        int width = Math.max(20, Math.min(260, screen.f_96543_ - 24));
        // Each newline-separated line is wrapped on its own, so explicit breaks are kept.
        for (String line : text.split("\n")) lines.addAll(font.m_92923_(Component.m_237113_(line), width));
        event.getGuiGraphics().m_280245_(font, lines, event.getMouseX(), event.getMouseY());
    }
}
