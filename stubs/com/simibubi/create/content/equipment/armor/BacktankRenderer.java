// Stand-in for Create 6: com.simibubi.create.content.equipment.armor.BacktankRenderer, only what dorvovo calls.
package com.simibubi.create.content.equipment.armor;

import com.mojang.blaze3d.vertex.PoseStack;
import com.simibubi.create.content.kinetics.base.KineticBlockEntityRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;

/**
 * Draws nothing; Create renders the backtank's shaft and cogs.
 */
public class BacktankRenderer extends KineticBlockEntityRenderer<BacktankBlockEntity> {
    public BacktankRenderer(BlockEntityRendererProvider.Context context) { super(context); }
}
