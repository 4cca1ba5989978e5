// Stand-in for Create 6: com.simibubi.create.content.kinetics.crusher.CrushingWheelControllerBlockEntity, only what dorvovo calls.
package com.simibubi.create.content.kinetics.crusher;

import com.simibubi.create.content.processing.recipe.ProcessingInventory;
import com.simibubi.create.content.processing.recipe.ProcessingRecipe;
import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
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
    /**
     * Always empty here, so the input comes out unchanged; Create looks up a crushing, then a
     * milling recipe.
     */
    public Optional<ProcessingRecipe<RecipeWrapper>> findRecipe() { return Optional.empty(); }

    // The held item's remaining time runs down with the crushing speed, more slowly for a larger stack (by the
    // log2 of its size, clamped to 0.25..20 a tick); when it runs out the recipe from findRecipe is applied to
    // every item of the stack and its outputs are held in the slots after the input. Held outputs are dropped out
    // of the output face (the block's facing) unless a block with a collision shape stands there.
    public void tick() {
        super.tick();
        if (f_58857_ == null || f_58857_.f_46443_ || hasEntity() || inventory.isEmpty() || crushingspeed == 0) return;
        if (!inventory.appliedRecipe) {
            ItemStack input = inventory.getStackInSlot(0);
            float size = (float) (Math.log(input.m_41613_()) / Math.log(2));
            inventory.remainingTime -= Mth.m_14036_(crushingspeed * 4 / size, 0.25F, 20.0F);
            if (inventory.remainingTime > 0) return;
            Optional<ProcessingRecipe<RecipeWrapper>> recipe = findRecipe();
            List<ItemStack> outputs = new ArrayList<>();
            if (recipe.isEmpty()) outputs.add(input.m_41777_());
            else for (int i = 0; i < input.m_41613_(); i++) outputs.addAll(recipe.get().rollResults());
            inventory.setStackInSlot(0, ItemStack.f_41583_);
            for (ItemStack output : outputs) {
                ItemStack rest = output.m_41777_();
                for (int slot = 1; slot < inventory.getSlots() && !rest.m_41619_(); slot++) rest = inventory.insertItem(slot, rest, false);
                if (!rest.m_41619_()) drop(rest);
            }
            inventory.appliedRecipe = true;
            m_6596_();
        }
        Direction facing = m_58900_().m_61143_(CrushingWheelControllerBlock.f_52588_);
        BlockPos out = f_58858_.m_121945_(facing);
        if (!f_58857_.m_8055_(out).m_60812_(f_58857_, out).m_83281_()) return;
        for (int slot = 1; slot < inventory.getSlots(); slot++) {
            ItemStack held = inventory.getStackInSlot(slot);
            if (held.m_41619_()) continue;
            inventory.setStackInSlot(slot, ItemStack.f_41583_);
            drop(held);
        }
        m_6596_();
    }

    private void drop(ItemStack stack) {
        Vec3 at = Vec3.m_82512_(f_58858_).m_82549_(Vec3.m_82528_(m_58900_().m_61143_(CrushingWheelControllerBlock.f_52588_).m_122436_()).m_82490_(0.75));
        f_58857_.m_7967_(new ItemEntity(f_58857_, at.f_82479_, at.f_82480_, at.f_82481_, stack));
    }
}
