/*
 * When a crucible block is removed, tells its CrucibleBridge to drop what it holds. This happens
 * only if the replacement state fails its check against the old state's block and the block entity
 * at that position implements CrucibleAccess.
 */
package dorvovo.mixin;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import tc4revival.content.CrucibleBlock;

import dorvovo.compat.create.CrucibleAccess;

@Mixin(value = CrucibleBlock.class, remap = false)
public abstract class CreateCrucibleBlockMixin {
    @Inject(method = {"onRemove", "m_6810_"}, at = @At("HEAD"))
    private void omniverse$drop(BlockState state, Level level, BlockPos pos, BlockState replacement, boolean moved, CallbackInfo callback) {
        // The check against the old block keeps a state change of the same block from dropping the
        // bridge contents.
        if (!replacement.m_60713_(state.m_60734_()) && level.m_7702_(pos) instanceof CrucibleAccess access)
            access.omniverse$crucible().drop();
    }
}
