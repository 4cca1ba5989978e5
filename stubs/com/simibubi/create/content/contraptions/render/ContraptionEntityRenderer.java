// Stand-in for Create 6: com.simibubi.create.content.contraptions.render.ContraptionEntityRenderer, only what dorvovo calls.
package com.simibubi.create.content.contraptions.render;

import com.simibubi.create.content.contraptions.AbstractContraptionEntity;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;

/**
 * Adds no contraption drawing, unlike Create's renderer.
 */
public class ContraptionEntityRenderer<C extends AbstractContraptionEntity> extends EntityRenderer<C> {
    public ContraptionEntityRenderer(EntityRendererProvider.Context context) { super(context); }
}
