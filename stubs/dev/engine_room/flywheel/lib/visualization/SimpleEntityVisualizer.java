// Stand-in for Flywheel: dev.engine_room.flywheel.lib.visualization.SimpleEntityVisualizer, only what dorvovo calls.
package dev.engine_room.flywheel.lib.visualization;

import dev.engine_room.flywheel.api.visualization.VisualizationContext;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

public final class SimpleEntityVisualizer<T extends Entity> {
    @FunctionalInterface
    public interface Factory<T extends Entity> { Object create(VisualizationContext ctx, T entity, float partialTick); }
    public static <T extends Entity> Builder<T> builder(EntityType<T> type) { return new Builder<>(); }
    public static final class Builder<T extends Entity> {
        public Builder<T> factory(Factory<T> visualFactory) { return this; }
        public Builder<T> neverSkipVanillaRender() { return this; }
        /**
         * Registers nothing here; Flywheel's apply registers the visualizer for its type.
         */
        public SimpleEntityVisualizer<T> apply() { return new SimpleEntityVisualizer<>(); }
    }
}
