// Stand-in for Create 6: com.simibubi.create.content.contraptions.actors.trainControls.ControlsRenderer, only what dorvovo calls.
package com.simibubi.create.content.contraptions.actors.trainControls;

import com.simibubi.create.content.contraptions.behaviour.MovementContext;
import com.simibubi.create.content.contraptions.render.ContraptionMatrices;
import com.simibubi.create.foundation.virtualWorld.VirtualRenderWorld;
import net.minecraft.client.renderer.MultiBufferSource;

public class ControlsRenderer {
    /**
     * Draws nothing in this stub; Create's renderer draws the controls' levers.
     */
    public static void render(MovementContext context, VirtualRenderWorld renderWorld, ContraptionMatrices matrices, MultiBufferSource buffer, float equipAnimation, float firstLever, float secondLever) {}
}
