// Stand-in for Create 6: com.simibubi.create.foundation.gui.widget.AbstractSimiWidget, only what dorvovo calls.
package com.simibubi.create.foundation.gui.widget;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.network.chat.Component;

public abstract class AbstractSimiWidget extends AbstractWidget {
    protected List<Component> toolTip = new ArrayList<>();
    protected Runnable onClick = () -> {};
    protected AbstractSimiWidget(int x, int y, int width, int height) { super(x, y, width, height, Component.m_237119_()); }
    /**
     * Only stored; nothing here runs it, while Create runs it on click.
     */
    public <T extends AbstractSimiWidget> T withCallback(Runnable cb) { onClick = cb; @SuppressWarnings("unchecked") T t = (T) this; return t; }
    public List<Component> getToolTip() { return toolTip; }
}
