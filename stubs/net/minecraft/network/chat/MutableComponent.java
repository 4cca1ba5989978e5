// Stand-in for Minecraft 1.20.1: net.minecraft.network.chat.MutableComponent, only what dorvovo calls.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;
import java.util.function.UnaryOperator;
import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
    private final ComponentContents contents; private final List<Component> siblings = new ArrayList<>(); private Style style = Style.f_131099_;
    public MutableComponent(ComponentContents contents) { this.contents = contents; }
    public ComponentContents m_214077_() { return contents; }
    public Style m_7383_() { return style; }
    public List<Component> m_7360_() { return siblings; }
    public MutableComponent m_6270_(Style s) { style = s; return this; }
    public MutableComponent m_130938_(UnaryOperator<Style> f) { return m_6270_(f.apply(style)); }
    public MutableComponent m_130940_(ChatFormatting f) { return m_6270_(style.m_131140_(f)); }
    public MutableComponent m_7220_(Component c) { siblings.add(c); return this; }
    public MutableComponent m_130946_(String s) { return m_7220_(Component.m_237113_(s)); }
    public String toString() { return getString(); }
    /**
     * Style is left out of equality here, whereas the game's component also compares styles.
     */
    public boolean equals(Object o) { return o instanceof MutableComponent m && m.contents.equals(contents) && m.siblings.equals(siblings); }
    public int hashCode() { return contents.hashCode() * 31 + siblings.hashCode(); }
}
