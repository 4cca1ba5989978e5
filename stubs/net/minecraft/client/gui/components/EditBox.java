// Stand-in for Minecraft 1.20.1: net.minecraft.client.gui.components.EditBox, only what dorvovo calls.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;
import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
    private String value = "";
    private int maxLength = 32, textColor = 0xE0E0E0;
    private boolean bordered = true;
    private Consumer<String> responder;
    private Component hint;
    public EditBox(Font font, int x, int y, int width, int height, Component message) { super(x, y, width, height, message); }
    public String m_94155_() { return value; }
    public void m_94144_(String text) {
        value = text.length() > maxLength ? text.substring(0, maxLength) : text;
        if (responder != null) responder.accept(value);
    }
    public void m_94199_(int max) { maxLength = max; if (value.length() > max) m_94144_(value); }
    public void m_94151_(Consumer<String> responder) { this.responder = responder; }
    public void m_94182_(boolean bordered) { this.bordered = bordered; }
    public void m_94202_(int color) { this.textColor = color; }
    public void m_257771_(Component hint) { this.hint = hint; }
    public void m_94120_() {}
    public void m_5716_(double mx, double my) { m_93692_(true); }
    /**
     * Appends at the end; Minecraft inserts at the cursor and replaces any selection.
     */
    public boolean m_5534_(char c, int modifiers) {
        if (!m_93696_() || !f_93624_ || c < ' ' || c == 127 || c == '\u00a7') return false;
        if (value.length() < maxLength) m_94144_(value + c);
        return true;
    }
    /**
     * Only Backspace, removing the last character; Minecraft also handles Delete, arrows and
     * clipboard keys.
     */
    public boolean m_7933_(int key, int scan, int modifiers) {
        if (!m_93696_() || !f_93624_ || key != 259) return false;
        if (!value.isEmpty()) m_94144_(value.substring(0, value.length() - 1));
        return true;
    }
}
