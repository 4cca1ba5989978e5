/*
 * At the head of the static block-entity loader, rewrites the id entry of the saved tag from the
 * old Thaumcraft tube id to the dorvovo id, so the loader then resolves the new type. The tag is
 * changed in place before the loader reads it, tags with any other id pass through unchanged, and
 * require = 1 makes Mixin fail if the injection point is not found.
 */
package dorvovo.mixin;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Migrate the convenient essentia tube's former Thaumcraft block-entity id before it is loaded. */
@Mixin(value = BlockEntity.class, remap = false)
public abstract class LegacyConvenientTubeMixin {
    @Inject(method = {"loadStatic", "m_155241_"}, at = @At("HEAD"), require = 1)
    private static void omniverse$migrateTube(BlockPos pos, BlockState state, CompoundTag tag,
                                              CallbackInfoReturnable<BlockEntity> callback) {
        if ("thaumcraft:convenient_essentia_tube".equals(tag.m_128461_("id")))
            tag.m_128359_("id", "dorvovo:convenient_essentia_tube");
    }
}
