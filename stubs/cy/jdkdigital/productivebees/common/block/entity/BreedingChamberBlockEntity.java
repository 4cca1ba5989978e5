// Stand-in for Productive Bees: cy.jdkdigital.productivebees.common.block.entity.BreedingChamberBlockEntity, only what dorvovo calls.
package cy.jdkdigital.productivebees.common.block.entity;

import cy.jdkdigital.productivebees.common.recipe.BeeBreedingRecipe;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class BreedingChamberBlockEntity extends BlockEntity {
    public boolean isRunning;
    private BeeBreedingRecipe currentRecipe;

    public BeeBreedingRecipe getCurrentRecipe() { return currentRecipe; }

    public BreedingChamberBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }
}
