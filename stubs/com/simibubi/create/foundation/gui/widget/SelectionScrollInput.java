// Stand-in for Create 6: com.simibubi.create.foundation.gui.widget.SelectionScrollInput, only what dorvovo calls.
package com.simibubi.create.foundation.gui.widget;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;

public class SelectionScrollInput extends ScrollInput {
    protected List<? extends Component> options = new ArrayList<>();
    public SelectionScrollInput(int xIn, int yIn, int widthIn, int heightIn) { super(xIn, yIn, widthIn, heightIn); }
    public ScrollInput forOptions(List<? extends Component> options) { this.options = options; this.max = options.size(); return this; }
}
