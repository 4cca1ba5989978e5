// Stand-in for Sophisticated Core: net.p3pp3rf1y.sophisticatedcore.client.gui.controls.ToggleButton, only what dorvovo calls.
package net.p3pp3rf1y.sophisticatedcore.client.gui.controls;

import java.util.function.IntConsumer;
import java.util.function.Supplier;
import net.p3pp3rf1y.sophisticatedcore.client.gui.utils.Dimension;
import net.p3pp3rf1y.sophisticatedcore.client.gui.utils.Position;
import net.p3pp3rf1y.sophisticatedcore.client.gui.utils.UV;

public class ToggleButton<T extends Comparable<T>> {
    /**
     * Ignores all arguments; the library's button draws getState's look and calls onClick.
     */
    public ToggleButton(Position position, ButtonDefinition.Toggle<T> buttonDefinition, IntConsumer onClick, Supplier<T> getState) {}

    public static class StateData {
        public StateData(UV textureUV, String tooltip, Dimension background, Position offset) {}
    }
}
