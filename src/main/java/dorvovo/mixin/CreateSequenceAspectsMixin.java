/*
 * Gives SequenceAspects first say over ItemStackAspects.resolve: any non-null answer becomes the
 * return value and the original lookup never runs, while null lets the original method proceed.
 */
package dorvovo.mixin;

import java.util.Optional;

import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import tc4revival.aspect.AspectAmounts;
import tc4revival.aspect.item.ItemAspectAccess;
import tc4revival.aspect.item.ItemStackAspects;

import dorvovo.compat.create.SequenceAspects;

@Mixin(value = ItemStackAspects.class, remap = false)
public abstract class CreateSequenceAspectsMixin {
    @Inject(method = "resolve(Lnet/minecraft/world/item/ItemStack;Ltc4revival/aspect/item/ItemAspectAccess;)Ljava/util/Optional;",
            at = @At("HEAD"), cancellable = true)
    private static void omniverse$original(ItemStack stack, ItemAspectAccess access,
            CallbackInfoReturnable<Optional<AspectAmounts>> cir) {
        var original = SequenceAspects.resolve(stack, access);
        // An empty Optional is still non-null, so it also cancels the original lookup and reaches
        // the caller as empty.
        if (original != null) cir.setReturnValue(original);
    }
}
