// Stand-in for LDLib: com.lowdragmc.lowdraglib.gui.widget.ComponentPanelWidget, only what dorvovo calls.
package com.lowdragmc.lowdraglib.gui.widget;

import java.util.List;
import java.util.function.Consumer;
import net.minecraft.network.chat.Component;

public class ComponentPanelWidget extends Widget {
    /**
     * Drops the text supplier; LDLib's panel draws the text it gives.
     */
    public ComponentPanelWidget(int x, int y, Consumer<List<Component>> textSupplier) { super(x, y, 0, 0); }
    public ComponentPanelWidget setMaxWidthLimit(int maxWidthLimit) { return this; }
}
