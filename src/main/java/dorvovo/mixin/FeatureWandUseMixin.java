/*
 * Cancels the wand's consume and rechargeable methods with false for any stack that
 * FeatureItemGates.disabled reports as disabled; other stacks reach the original methods
 * unchanged.
 */
package dorvovo.mixin;

import java.util.Map;
import java.util.function.ToDoubleFunction;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import tc4revival.aspect.Aspect;
import tc4revival.content.CastingWandItem;

import dorvovo.FeatureItemGates;

@Mixin(value = CastingWandItem.class, remap = false)
public abstract class FeatureWandUseMixin {
    @Inject(method = "consume", at = @At("HEAD"), cancellable = true)
    private void omniverse$use(ItemStack stack, Map<Aspect, Integer> costs,
            ToDoubleFunction<Aspect> modifiers, boolean wholeVis, boolean commit, Level level,
            CallbackInfoReturnable<Boolean> result) {
        // The return happens at HEAD, so the original consume never runs, whether or not commit is
        // set.
        if (FeatureItemGates.disabled(stack)) result.setReturnValue(false);
    }

    @Inject(method = "rechargeable", at = @At("HEAD"), cancellable = true)
    private void omniverse$charge(ItemStack stack, CallbackInfoReturnable<Boolean> result) {
        // A disabled stack answers false here, whatever the original method would have answered.
        if (FeatureItemGates.disabled(stack)) result.setReturnValue(false);
    }
}
