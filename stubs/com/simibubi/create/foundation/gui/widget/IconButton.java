// Stand-in for Create 6: com.simibubi.create.foundation.gui.widget.IconButton, only what dorvovo calls.
package com.simibubi.create.foundation.gui.widget;

import net.createmod.catnip.gui.element.ScreenElement;
import net.minecraft.network.chat.Component;

public class IconButton extends AbstractSimiWidget {
    protected ScreenElement icon;
    public IconButton(int x, int y, ScreenElement icon) { this(x, y, 18, 18, icon); }
    public IconButton(int x, int y, int w, int h, ScreenElement icon) { super(x, y, w, h); this.icon = icon; }
    public void setToolTip(Component text) { toolTip.clear(); toolTip.add(text); }
    public void setIcon(ScreenElement icon) { this.icon = icon; }
}
