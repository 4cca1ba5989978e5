// Stand-in for Sophisticated Core: net.p3pp3rf1y.sophisticatedcore.client.gui.controls.ButtonDefinition, only what dorvovo calls.
package net.p3pp3rf1y.sophisticatedcore.client.gui.controls;

import java.util.Map;

public class ButtonDefinition {
    public static class Toggle<T extends Comparable<T>> extends ButtonDefinition {
        /**
         * Discards the state data, which the real definition keeps per state.
         */
        public Toggle(Map<T, ToggleButton.StateData> stateData) {}
    }
}
