// Stand-in for Thermal: cofh.thermal.core.client.gui.ThermalGuiHelper, only what dorvovo calls.
package cofh.thermal.core.client.gui;

import cofh.thermal.lib.common.block.entity.DynamoBlockEntity;
import cofh.thermal.lib.client.gui.DynamoScreen;

public final class ThermalGuiHelper {
    /**
     * Ignores the tile in this stub, unlike Thermal, whose element shows the tile's fuel duration.
     */
    public static DynamoScreen.Element createDefaultDuration(DynamoScreen<?> screen, int x, int y, String texture, DynamoBlockEntity tile) {
        return new DynamoScreen.Element(x, y, texture);
    }
}
