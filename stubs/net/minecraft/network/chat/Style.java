// Stand-in for Minecraft 1.20.1: net.minecraft.network.chat.Style, only what dorvovo calls.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public class Style {
    public static final Style f_131099_ = new Style(null);
    private final Integer color;
    private Style(Integer color) { this.color = color; }
    public Integer color() { return color; }
    public Style m_178520_(int rgb) { return new Style(rgb); }
    /**
     * Non-colour formats such as bold leave the style unchanged here, unlike Minecraft, which
     * applies them.
     */
    public Style m_131140_(ChatFormatting f) { return f.m_126665_() == null ? this : new Style(f.m_126665_()); }
}
