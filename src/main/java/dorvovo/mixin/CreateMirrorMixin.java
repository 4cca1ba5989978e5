/*
 * Gives each ItemMirrorBlockEntity a MirrorBridge through MirrorBridge.Access, created on first
 * request and reused afterward. It also lets MirrorBridge.output handle transferOutput first. A
 * non-null remainder becomes the method's result and the original transfer is skipped. A null
 * result lets the original transfer run.
 */
package dorvovo.mixin;

import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import tc4revival.content.ItemMirrorBlockEntity;

import dorvovo.compat.create.MirrorBridge;

@Mixin(value = ItemMirrorBlockEntity.class, remap = false)
public abstract class CreateMirrorMixin implements MirrorBridge.Access {
    @Unique private MirrorBridge omniverse$bridge;

    @Override
    public MirrorBridge omniverse$mirror() {
        // Lazy creation means a mirror that is never asked for its bridge carries none.
        if (omniverse$bridge == null)
            omniverse$bridge = new MirrorBridge((ItemMirrorBlockEntity) (Object) this);
        return omniverse$bridge;
    }

    @Inject(method = "transferOutput", at = @At("HEAD"), cancellable = true)
    private void omniverse$output(ItemStack stack, CallbackInfoReturnable<Integer> result) {
        // An Integer rather than an int lets null signal that the bridge did not handle the stack,
        // which is separate from a remainder of 0.
        Integer remainder = MirrorBridge.output((ItemMirrorBlockEntity) (Object) this, stack);
        if (remainder != null) result.setReturnValue(remainder);
    }
}
