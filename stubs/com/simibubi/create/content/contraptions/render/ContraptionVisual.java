// Stand-in for Create 6: com.simibubi.create.content.contraptions.render.ContraptionVisual, only what dorvovo calls.
package com.simibubi.create.content.contraptions.render;

import com.simibubi.create.content.contraptions.AbstractContraptionEntity;
import dev.engine_room.flywheel.api.visualization.VisualizationContext;

public class ContraptionVisual<E extends AbstractContraptionEntity> {
    protected final E entity;
    /**
     * Ignores context and tick; Create builds visuals here.
     */
    public ContraptionVisual(VisualizationContext ctx, E entity, float partialTick) { this.entity = entity; }
}
