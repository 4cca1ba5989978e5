// Stand-in for Minecraft 1.20.1: net.minecraft.network.chat.Component, only what dorvovo calls.
package net.minecraft.network.chat;

import java.util.List;
import net.minecraft.network.chat.contents.LiteralContents;
import net.minecraft.network.chat.contents.TranslatableContents;

public interface Component extends FormattedText {
    ComponentContents m_214077_();
    Style m_7383_();
    List<Component> m_7360_();
    /**
     * Translatable text gives its bare key here with the arguments dropped, whereas the game fills
     * in the loaded translation.
     */
    default String getString() { ComponentContents c = m_214077_(); StringBuilder b = new StringBuilder(c instanceof LiteralContents l ? l.f_237368_() : c instanceof TranslatableContents t ? t.m_237508_() : ""); for (Component s : m_7360_()) b.append(s.getString()); return b.toString(); }
    static MutableComponent m_237113_(String text) { return new MutableComponent(new LiteralContents(text)); }
    static MutableComponent m_237119_() { return m_237113_(""); }
    static MutableComponent empty() { return m_237119_(); }
    static MutableComponent m_237115_(String key) { return m_237110_(key); }
    static MutableComponent translatable(String key) { return m_237115_(key); }
    static MutableComponent translatable(String key, Object... args) { return m_237110_(key, args); }
    static MutableComponent m_237110_(String key, Object... args) { return new MutableComponent(new TranslatableContents(key, null, args)); }
}
