// Stand-in for Minecraft 1.20.1: net.minecraft.client.gui.GuiGraphics, only what dorvovo calls.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.List;
import java.util.Optional;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraft.world.item.ItemStack;

/**
 * Every draw call here does nothing and string draws return 0, whereas Minecraft renders and
 * returns the x after the text.
 */
public class GuiGraphics {
    private final PoseStack pose = new PoseStack();
    private final MultiBufferSource.BufferSource buffers = new MultiBufferSource.BufferSource();
    public PoseStack m_280168_() { return pose; }
    public MultiBufferSource.BufferSource m_280091_() { return buffers; }
    public void m_280262_() {}
    public void m_280246_(float r, float g, float b, float a) {}
    public void m_280588_(int x0, int y0, int x1, int y1) {}
    public void m_280618_() {}
    public void m_280509_(int x0, int y0, int x1, int y1, int color) {}
    public void fill(int x0, int y0, int x1, int y1, int color) {}
    public void m_280218_(ResourceLocation tex, int x, int y, int u, int v, int w, int h) {}
    public void m_280163_(ResourceLocation tex, int x, int y, float u, float v, int w, int h, int tw, int th) {}
    public void blit(ResourceLocation tex, int x, int y, float u, float v, int w, int h, int tw, int th) {}
    public void m_280411_(ResourceLocation tex, int x, int y, int w, int h, float u, float v, int uw, int vh, int tw, int th) {}
    public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) { return 0; }
    public int m_280488_(Font font, String text, int x, int y, int color) { return 0; }
    public int m_280430_(Font font, Component text, int x, int y, int color) { return 0; }
    public int m_280614_(Font font, Component text, int x, int y, int color, boolean shadow) { return 0; }
    public int drawString(Font font, String text, int x, int y, int color, boolean shadow) { return 0; }
    public int drawString(Font font, Component text, int x, int y, int color, boolean shadow) { return 0; }
    public void m_280137_(Font font, String text, int x, int y, int color) {}
    public void m_280653_(Font font, Component text, int x, int y, int color) {}
    public void m_280554_(Font font, FormattedText text, int x, int y, int width, int color) {}
    public void m_280557_(Font font, Component text, int x, int y) {}
    public void m_280677_(Font font, List<Component> lines, Optional<TooltipComponent> image, int x, int y) {}
    public void m_280245_(Font font, List<? extends FormattedCharSequence> lines, int x, int y) {}
    public void m_280480_(ItemStack stack, int x, int y) {}
    public void m_280370_(Font font, ItemStack stack, int x, int y) {}
}
