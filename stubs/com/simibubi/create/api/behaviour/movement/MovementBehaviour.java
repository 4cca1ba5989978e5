// Stand-in for Create 6: com.simibubi.create.api.behaviour.movement.MovementBehaviour, only what dorvovo calls.
package com.simibubi.create.api.behaviour.movement;

import com.simibubi.create.api.registry.SimpleRegistry;
import com.simibubi.create.content.contraptions.behaviour.MovementContext;
import com.simibubi.create.content.contraptions.render.ActorVisual;
import com.simibubi.create.content.contraptions.render.ContraptionMatrices;
import com.simibubi.create.foundation.virtualWorld.VirtualRenderWorld;
import dev.engine_room.flywheel.api.visualization.VisualizationContext;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.items.ItemHandlerHelper;

public interface MovementBehaviour {
    SimpleRegistry<Block, MovementBehaviour> REGISTRY = SimpleRegistry.create();
    default boolean isActive(MovementContext context) { return !context.disabled; }
    default void tick(MovementContext context) {}
    default void startMoving(MovementContext context) {}
    default void visitNewPosition(MovementContext context, BlockPos pos) {}
    default void onSpeedChanged(MovementContext context, net.minecraft.world.phys.Vec3 oldMotion, net.minecraft.world.phys.Vec3 motion) {}
    default void stopMoving(MovementContext context) {}
    default void cancelStall(MovementContext context) { context.stall = false; }
    default void writeExtraData(MovementContext context) {}
    /**
     * Returns null here, where Create's default returns a stack of the actor's own block.
     */
    default ItemStack canBeDisabledVia(MovementContext context) { return null; }
    /** Into the contraption's mounted item storage; what does not fit falls as an item where the actor is. */
    default void dropItem(MovementContext context, ItemStack stack) {
        ItemStack rest = context.contraption == null ? stack : ItemHandlerHelper.insertItemStacked(context.contraption.getStorage().getAllItems(), stack, false);
        // The dropped item gets no motion, where Create throws it upward along the contraption's
        // motion.
        if (!rest.m_41619_()) context.world.m_7967_(new ItemEntity(context.world, context.position.f_82479_, context.position.f_82480_, context.position.f_82481_, rest));
    }
    default boolean disableBlockEntityRendering() { return false; }
    default void renderInContraption(MovementContext context, VirtualRenderWorld renderWorld, ContraptionMatrices matrices, MultiBufferSource buffer) {}
    default ActorVisual createVisual(VisualizationContext visualizationContext, VirtualRenderWorld simulationWorld, MovementContext movementContext) { return null; }
}
