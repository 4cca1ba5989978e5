// Stand-in for Create 6: com.simibubi.create.foundation.gui.widget.ScrollInput, only what dorvovo calls.
package com.simibubi.create.foundation.gui.widget;

import java.util.function.Consumer;
import java.util.function.Function;
import net.minecraft.network.chat.Component;

public class ScrollInput extends AbstractSimiWidget {
    protected Consumer<Integer> onScroll;
    protected int state, min, max = 16, shiftStep = 5;
    protected Component title = Component.m_237119_();
    protected Function<StepContext, Integer> step = c -> c.shift ? shiftStep : 1;
    public ScrollInput(int xIn, int yIn, int widthIn, int heightIn) { super(xIn, yIn, widthIn, heightIn); }
    public ScrollInput withRange(int min, int max) { this.min = min; this.max = max; return this; }
    public ScrollInput calling(Consumer<Integer> onScroll) { this.onScroll = onScroll; return this; }
    public ScrollInput titled(Component title) { this.title = title; return this; }
    public ScrollInput withStepFunction(Function<StepContext, Integer> step) { this.step = step; return this; }
    public ScrollInput withShiftStep(int step) { shiftStep = step; return this; }
    /**
     * Ignored here, as is writingTo's label; Create shows values through both.
     */
    public ScrollInput format(Function<Integer, Component> formatter) { return this; }
    public ScrollInput writingTo(Label label) { return this; }
    /**
     * Unclamped here; Create clamps to min..max - 1 and refreshes the tooltip.
     */
    public ScrollInput setState(int state) { this.state = state; return this; }
    public int getState() { return state; }
    public void onChanged() { if (onScroll != null) onScroll.accept(state); }
    public static class StepContext {
        public int currentValue;
        public boolean forward, shift, control;
    }
}
