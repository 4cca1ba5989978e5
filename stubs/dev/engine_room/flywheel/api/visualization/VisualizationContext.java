// Stand-in for Flywheel: dev.engine_room.flywheel.api.visualization.VisualizationContext, only what dorvovo calls.
package dev.engine_room.flywheel.api.visualization;

public interface VisualizationContext {}
