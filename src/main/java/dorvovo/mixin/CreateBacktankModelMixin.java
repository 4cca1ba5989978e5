/*
 * Makes Create's backtank renderer use this mod's own cog and shaft models when the block state is
 * the arcane backtank. For every other state both hooks return without setting a value, and Create
 * chooses its usual models.
 */
package dorvovo.mixin;

import com.simibubi.create.content.equipment.armor.BacktankRenderer;

import dev.engine_room.flywheel.lib.model.baked.PartialModel;

import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import dorvovo.compat.create.ArcaneCreateContent;
import dorvovo.compat.create.ArcaneMachineRenderers;

@Mixin(value = BacktankRenderer.class, remap = false)
public class CreateBacktankModelMixin {
    @Inject(method = "getCogsModel", at = @At("HEAD"), cancellable = true)
    private static void omniverse$cogs(BlockState state, CallbackInfoReturnable<PartialModel> cir) {
        // Setting a return value cancels the method at its head, so Create's own model choice
        // never runs for the arcane backtank.
        if (state.m_60713_(ArcaneCreateContent.BACKTANK.get())) cir.setReturnValue(ArcaneMachineRenderers.TANK_COGS);
    }

    @Inject(method = "getShaftModel", at = @At("HEAD"), cancellable = true)
    private static void omniverse$shaft(BlockState state, CallbackInfoReturnable<PartialModel> cir) {
        if (state.m_60713_(ArcaneCreateContent.BACKTANK.get())) cir.setReturnValue(ArcaneMachineRenderers.TANK_SHAFT);
    }
}
