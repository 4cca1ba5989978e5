// Stand-in for LDLib: com.lowdragmc.lowdraglib.gui.widget.WidgetGroup, only what dorvovo calls.
package com.lowdragmc.lowdraglib.gui.widget;

import java.util.ArrayList;
import java.util.List;

public class WidgetGroup extends Widget {
    public final List<Widget> widgets = new ArrayList<>();
    public WidgetGroup(int x, int y, int width, int height) { super(x, y, width, height); }
    public WidgetGroup addWidget(Widget widget) { widgets.add(widget); widget.parent = this; return this; }
}
