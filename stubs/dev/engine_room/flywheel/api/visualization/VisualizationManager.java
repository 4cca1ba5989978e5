// Stand-in for Flywheel: dev.engine_room.flywheel.api.visualization.VisualizationManager, only what dorvovo calls.
package dev.engine_room.flywheel.api.visualization;

import net.minecraft.world.level.LevelAccessor;

public interface VisualizationManager {
    /**
     * Always false here; Flywheel answers by the level and the active backend.
     */
    static boolean supportsVisualization(LevelAccessor level) { return false; }
}
