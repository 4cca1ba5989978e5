// Stand-in for Minecraft 1.20.1: net.minecraft.client.gui.Font, only what dorvovo calls.
package net.minecraft.client.gui;

import java.util.List;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.util.FormattedCharSequence;

/**
 * Widths are 0 and wrapping gives no lines here.
 */
public class Font {
    public int m_92895_(String text) { return 0; }
    public int m_92852_(FormattedText text) { return 0; }
    public String m_92834_(String text, int width) { return text; }
    public List<FormattedCharSequence> m_92923_(FormattedText text, int width) { return List.of(); }
}
