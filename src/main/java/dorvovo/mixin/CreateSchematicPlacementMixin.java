package dorvovo.mixin;

import com.simibubi.create.foundation.utility.BlockHelper;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import dorvovo.compat.create.ArcaneContraptions;
import dorvovo.compat.create.ArcaneSchematic;

/**
 * Applied to every block placed by a Create schematic. Two independent jobs:
 *
 * <p>While no state filters exist, the state of a thaumic block is passed through
 * {@link ArcaneSchematic#state} together with the block entity already at the target.</p>
 *
 * <p>Thaumic blocks receive their block-entity data from the schematic again after placement,
 * if arcane support is enabled and the placed block still matches.</p>
 */
@Mixin(value = BlockHelper.class, remap = false)
public class CreateSchematicPlacementMixin {
    /**
     * Runs at method entry, so Create places whatever state this returns. The block entity read
     * here is the one already at the target, before the new block replaces it.
     */
    @ModifyVariable(method = "placeSchematicBlock", at = @At("HEAD"), argsOnly = true, ordinal = 0)
    private static BlockState omniverse$legacyState(BlockState placedState, Level world, BlockState newState,
                                                    BlockPos pos, ItemStack wrench, CompoundTag data) {
        // Once state filters exist, or for any non-thaumic block, the state goes through
        // unchanged.
        if (ArcaneSchematic.hasStateFilters() || !ArcaneContraptions.thaumic(placedState)) return placedState;
        return ArcaneSchematic.state(world.m_7702_(pos), placedState);
    }

    @Inject(method = "placeSchematicBlock", at = @At("TAIL"))
    private static void omniverse$restoreSettings(Level world, BlockState newState, BlockPos pos, ItemStack wrench,
                                                  CompoundTag data, CallbackInfo callback) {
        // Without schematic data there is nothing to restore. The check uses newState, the
        // argument as it was passed in, not any state returned above.
        if (data == null || !ArcaneContraptions.enabled() || !ArcaneContraptions.thaumic(newState))
            return;
        BlockEntity tile = world.m_7702_(pos);
        // Skips a block entity that belongs to some other block, for example when placement failed
        // or the block changed into something else.
        if (tile == null || !tile.m_58900_().m_60713_(newState.m_60734_())) return;
        // A copy is loaded, so the caller's tag is never changed by the block entity.
        tile.m_142466_(data.m_6426_());
        tile.m_6596_();
        // Flag 3 both notifies neighbours and sends the update to clients. Old and new state are
        // the same, so this only pushes the reloaded data.
        world.m_7260_(pos, tile.m_58900_(), tile.m_58900_(), 3);
    }
}
