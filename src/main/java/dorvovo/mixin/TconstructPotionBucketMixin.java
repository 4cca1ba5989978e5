/*
 * Changes what the Tinkers' Construct potion bucket wrapper reports from getFluid once its
 * container no longer holds a PotionBucketItem: it then answers the way the FluidBucketWrapper
 * base class does.
 */
package dorvovo.mixin;

import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.capability.wrappers.FluidBucketWrapper;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import slimeknights.tconstruct.fluids.item.PotionBucketItem;

@Pseudo
@Mixin(targets = "slimeknights.tconstruct.fluids.item.PotionBucketItem$PotionBucketWrapper", remap = false)
public abstract class TconstructPotionBucketMixin extends FluidBucketWrapper {
    /**
     * Present only to satisfy the superclass constructor, since the mixin class itself is never
     * constructed.
     */
    protected TconstructPotionBucketMixin(ItemStack stack) {
        super(stack);
    }

    @Inject(method = "getFluid", at = @At("HEAD"), cancellable = true, remap = false)
    private void omniverse$readReplacedBucket(CallbackInfoReturnable<FluidStack> cir) {
        // The container item was swapped out, so read it as a plain bucket
        if (!(container.m_41720_() instanceof PotionBucketItem)) {
            // Setting a return value at HEAD cancels the potion-specific lookup. While the item is
            // still a PotionBucketItem, the original method runs.
            cir.setReturnValue(super.getFluid());
        }
    }
}
