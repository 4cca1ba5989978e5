/*
 * Mystical Agriculture crops whose id is in the dorvovo namespace stop working while the CROPS
 * feature group is off. Random growth ticks and bonemeal are cancelled before the crop block runs
 * them, and block drops are cut to a single seed. All three hooks use the same check on every
 * call, so turning the group back on restores normal behaviour with no stored state.
 */
package dorvovo.mixin;

import com.blakebr0.mysticalagriculture.api.crop.ICropProvider;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootParams;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import dorvovo.RevivalFeatures;

/**
 * The casts to ICropProvider below depend on the target block implementing that interface at
 * runtime; the mixin class itself does not declare it.
 */
@Mixin(targets = "com.blakebr0.mysticalagriculture.block.MysticalCropBlock", remap = false)
public abstract class MysticalFeatureCropMixin {
    @Unique
    private boolean omniverse$disabled() {
        // True only for crops registered under the dorvovo namespace while the CROPS
        // feature group is off; crops from other namespaces are never affected.
        return ((ICropProvider) this).getCrop().getId().m_135827_()
                .equals("dorvovo") && !RevivalFeatures.Group.CROPS.enabled();
    }

    /**
     * Both method names are listed so the injection matches whichever one the target class carries
     * at runtime. Cancelling at HEAD skips the whole random tick.
     */
    @Inject(method = {"randomTick", "m_213898_"},
            at = @At("HEAD"), cancellable = true, remap = false)
    private void omniverse$growth(BlockState state, ServerLevel level, BlockPos pos, RandomSource random, CallbackInfo ci) {
        if (omniverse$disabled())
            ci.cancel();
    }

    /**
     * Cancelling at HEAD makes bonemeal do nothing on a disabled crop.
     */
    @Inject(method = {"performBonemeal", "m_214148_"},
            at = @At("HEAD"), cancellable = true, remap = false)
    private void omniverse$bonemeal(ServerLevel level, RandomSource random, BlockPos pos, BlockState state, CallbackInfo ci) {
        if (omniverse$disabled())
            ci.cancel();
    }

    @Inject(method = {"getDrops", "m_49635_"},
            at = @At("HEAD"), cancellable = true, remap = false)
    private void omniverse$harvest(BlockState state, LootParams.Builder context,
                                   CallbackInfoReturnable<List<ItemStack>> ci) {
        // A disabled crop that is broken drops exactly one seed item, so the planting item comes
        // back but no produce does. The loot context is ignored.
        if (omniverse$disabled())
            ci.setReturnValue(List.of(new ItemStack(((ICropProvider) this).getCrop().getSeedsItem())));
    }
}
