// Stand-in for Create 6: com.simibubi.create.content.kinetics.crusher.CrushingWheelControllerBlockEntity, only what dorvovo calls.
package com.simibubi.create.content.kinetics.crusher;

import com.simibubi.create.content.processing.recipe.ProcessingInventory;
import com.simibubi.create.content.processing.recipe.ProcessingRecipe;
import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;
import java.util.List;
import java.util.Optional;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.items.wrapper.RecipeWrapper;

public class CrushingWheelControllerBlockEntity extends SmartBlockEntity {
    public Entity processingEntity;
    public ProcessingInventory inventory;
    public float crushingspeed;
    public CrushingWheelControllerBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) { super(type, pos, state); inventory = new ProcessingInventory(s -> {}); }
    public void addBehaviours(List<BlockEntityBehaviour> behaviours) {}
    public boolean hasEntity() { return processingEntity != null; }
    public Optional<ProcessingRecipe<RecipeWrapper>> findRecipe() { return Optional.empty(); }
}
