// Stand-in for Minecraft 1.20.1: net.minecraft.client.gui.screens.Screen, only what dorvovo calls.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;

public class Screen implements Renderable, GuiEventListener {
    protected final Component f_96539_;
    protected Minecraft f_96541_;
    protected Font f_96547_;
    public int f_96543_, f_96544_;
    private final List<Renderable> renderables = new ArrayList<>();
    private final List<GuiEventListener> children = new ArrayList<>();
    private GuiEventListener focused;
    private boolean dragging;
    protected Screen(Component title) { this.f_96539_ = title; }
    public final void m_6575_(Minecraft minecraft, int width, int height) {
        this.f_96541_ = minecraft; this.f_96547_ = minecraft.f_91062_; this.f_96543_ = width; this.f_96544_ = height;
        m_232761_();
    }
    protected void m_7856_() {}
    protected void m_232761_() { m_169413_(); m_7522_(null); m_7856_(); }
    protected void m_169413_() { renderables.clear(); children.clear(); }
    protected <T extends GuiEventListener & Renderable> T m_142416_(T widget) { renderables.add(widget); children.add(widget); return widget; }
    public List<? extends GuiEventListener> m_6702_() { return children; }
    public GuiEventListener m_7222_() { return focused; }
    public void m_7522_(GuiEventListener listener) {
        if (focused != null) focused.m_93692_(false);
        if (listener != null) listener.m_93692_(true);
        focused = listener;
    }
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        for (Renderable r : List.copyOf(renderables)) r.m_88315_(graphics, mouseX, mouseY, partialTick);
    }
    public void m_280273_(GuiGraphics graphics) {}
    public void m_86600_() {}
    public void m_7861_() {}
    public boolean m_7043_() { return true; }
    public boolean m_6913_() { return true; }
    public void m_7379_() { f_96541_.m_91152_(null); }
    public boolean m_6375_(double x, double y, int button) {
        for (GuiEventListener child : List.copyOf(children))
            if (child.m_6375_(x, y, button)) { m_7522_(child); if (button == 0) dragging = true; return true; }
        return false;
    }
    public boolean m_6348_(double x, double y, int button) {
        dragging = false;
        // Tries each hovered child; Minecraft tries only the first one under the mouse.
        for (GuiEventListener child : List.copyOf(children)) if (child.m_5953_(x, y) && child.m_6348_(x, y, button)) return true;
        return false;
    }
    public boolean m_7979_(double x, double y, int button, double dx, double dy) {
        return focused != null && dragging && button == 0 && focused.m_7979_(x, y, button, dx, dy);
    }
    public boolean m_6050_(double x, double y, double delta) {
        // Likewise tries each hovered child, not just the first.
        for (GuiEventListener child : List.copyOf(children)) if (child.m_5953_(x, y) && child.m_6050_(x, y, delta)) return true;
        return false;
    }
    public boolean m_7933_(int key, int scan, int modifiers) {
        if (key == 256 && m_6913_()) { m_7379_(); return true; }
        // No Tab or arrow focus moves, which Minecraft tries when the focused child declines.
        return focused != null && focused.m_7933_(key, scan, modifiers);
    }
    public boolean m_7920_(int key, int scan, int modifiers) { return focused != null && focused.m_7920_(key, scan, modifiers); }
    public boolean m_5534_(char c, int modifiers) { return focused != null && focused.m_5534_(c, modifiers); }
    /**
     * Always false here; Minecraft reads the live keyboard state.
     */
    public static boolean m_96637_() { return false; }
    public static boolean m_96638_() { return false; }
    public static boolean m_96639_() { return false; }
}
