// Stand-in for Sophisticated Core: net.p3pp3rf1y.sophisticatedcore.client.gui.controls.ButtonDefinitions, only what dorvovo calls.
package net.p3pp3rf1y.sophisticatedcore.client.gui.controls;

import java.util.Map;

public class ButtonDefinitions {
    public static <T extends Comparable<T>> ButtonDefinition.Toggle<T> createToggleButtonDefinition(Map<T, ToggleButton.StateData> stateData) { return new ButtonDefinition.Toggle<>(stateData); }
    public static Map<Boolean, ToggleButton.StateData> getBooleanStateData(ToggleButton.StateData onStateData, ToggleButton.StateData offStateData) { return Map.of(true, onStateData, false, offStateData); }
}
