// Stand-in for Create 6: com.simibubi.create.foundation.gui.widget.Label, only what dorvovo calls.
package com.simibubi.create.foundation.gui.widget;

import net.minecraft.network.chat.Component;

public class Label extends AbstractSimiWidget {
    public Component text;
    public Label(int x, int y, Component text) { super(x, y, 16, 16); this.text = text; }
}
