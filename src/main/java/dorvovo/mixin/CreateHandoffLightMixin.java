/*
 * Runs after Create's light lookup for shade-separating byte buffers and replaces the returned
 * packed light with whatever ContraptionHandoffLight.sample returns for the vertex position and
 * Create's value. The result is overwritten unconditionally, so sample decides the light on every
 * call, and it keeps Create's light only by returning the value passed in.
 */
package dorvovo.mixin;

import net.createmod.catnip.render.ShadeSeparatingSuperByteBuffer;
import net.minecraft.world.level.BlockAndTintGetter;

import org.joml.Vector4f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import dorvovo.compat.create.ContraptionHandoffLight;

/** Lets the contraption handoff adjust the light Create samples for its buffers. */
@Mixin(value = ShadeSeparatingSuperByteBuffer.class, remap = false)
public abstract class CreateHandoffLightMixin {
    @Inject(method = "getLight(Lnet/minecraft/world/level/BlockAndTintGetter;Lorg/joml/Vector4f;)I",
        at = @At("RETURN"), cancellable = true)
    private static void omniverse$light(BlockAndTintGetter level, Vector4f position,
                                        CallbackInfoReturnable<Integer> ci) {
        ci.setReturnValue(ContraptionHandoffLight.sample(position, ci.getReturnValue()));
    }
}
